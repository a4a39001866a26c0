/*
 * Stand-in for the Fotoapparat camera library (a library over a camera device, not served on
 * Maven Central): only the members that ZCommonPhotoCameraActivity calls. See README.md.
 */
package io.fotoapparat.selector;


import kotlin.jvm.functions.Function1;

public class SensorSensitivitySelectorsKt {

    public static Function1<Iterable<Integer>, Integer> highestSensorSensitivity() {
        return items -> {
            Integer highest = null;
            for (Integer item : items) {
                if (highest == null || item > highest)
                    highest = item;
            }
            return highest;
        };
    }
}
