/*
 * Stand-in for the Fotoapparat camera library (a library over a camera device, not served on
 * Maven Central): only the members that ZCommonPhotoCameraActivity calls. See README.md.
 */
package io.fotoapparat.result;

import android.os.Handler;
import android.os.Looper;

/**
 * A result that is handed to its listener on the main thread, after the call that made it.
 */
public class PendingResult<T> {

    private final T result;

    PendingResult(T result) {
        this.result = result;
    }

    public void whenDone(final WhenDoneListener<T> listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.whenDone(result);
            }
        });
    }
}
