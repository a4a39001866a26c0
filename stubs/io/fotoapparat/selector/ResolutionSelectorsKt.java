/*
 * Stand-in for the Fotoapparat camera library (a library over a camera device, not served on
 * Maven Central): only the members that ZCommonPhotoCameraActivity calls. See README.md.
 */
package io.fotoapparat.selector;

import io.fotoapparat.parameter.Resolution;
import kotlin.jvm.functions.Function1;

public class ResolutionSelectorsKt {

    /**
     * The resolution with the most pixels.
     */
    public static Function1<Iterable<Resolution>, Resolution> highestResolution() {
        return items -> {
            Resolution highest = null;
            for (Resolution item : items) {
                if (highest == null || item.width * item.height > highest.width * highest.height)
                    highest = item;
            }
            return highest;
        };
    }
}
