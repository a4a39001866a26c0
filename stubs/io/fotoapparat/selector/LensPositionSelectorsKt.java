/*
 * Stand-in for the Fotoapparat camera library (a library over a camera device, not served on
 * Maven Central): only the members that ZCommonPhotoCameraActivity calls. See README.md.
 */
package io.fotoapparat.selector;

import io.fotoapparat.parameter.LensPosition;
import kotlin.jvm.functions.Function1;

public class LensPositionSelectorsKt {

    public static Function1<Iterable<LensPosition>, LensPosition> front() {
        return SelectorsKt.single(LensPosition.FRONT);
    }

    public static Function1<Iterable<LensPosition>, LensPosition> back() {
        return SelectorsKt.single(LensPosition.BACK);
    }
}
