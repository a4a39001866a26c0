/*
 * Stand-in for the Fotoapparat camera library (a library over a camera device, not served on
 * Maven Central): only the members that ZCommonPhotoCameraActivity calls. See README.md.
 */
package io.fotoapparat.result;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import io.fotoapparat.parameter.Resolution;
import kotlin.Unit;

/**
 * The picture taken: a plain frame of the photo resolution.
 */
public class PhotoResult {

    private final Resolution resolution;

    public PhotoResult(Resolution resolution) {
        this.resolution = resolution;
    }

    /**
     * Writes the picture as a JPEG into file.
     */
    public PendingResult<Unit> saveToFile(File file) {
        Bitmap frame = Bitmap.createBitmap(resolution.width, resolution.height, Bitmap.Config.ARGB_8888);
        frame.eraseColor(Color.GRAY);
        try (FileOutputStream out = new FileOutputStream(file)) {
            frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Log.e("PhotoResult", "saveToFile", e);
        }
        return new PendingResult<>(Unit.INSTANCE);
    }
}
