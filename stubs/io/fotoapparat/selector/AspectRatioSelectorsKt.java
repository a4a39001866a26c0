/*
 * Stand-in for the Fotoapparat camera library (a library over a camera device, not served on
 * Maven Central): only the members that ZCommonPhotoCameraActivity calls. See README.md.
 */
package io.fotoapparat.selector;

import java.util.ArrayList;
import java.util.List;

import io.fotoapparat.parameter.Resolution;
import kotlin.jvm.functions.Function1;

public class AspectRatioSelectorsKt {

    /**
     * Applies selector to the 4:3 resolutions only.
     */
    public static Function1<Iterable<Resolution>, Resolution> standardRatio(final Function1<Iterable<Resolution>, Resolution> selector) {
        return items -> {
            List<Resolution> standard = new ArrayList<>();
            for (Resolution item : items) {
                if (item.width * 3 == item.height * 4)
                    standard.add(item);
            }
            return selector.invoke(standard);
        };
    }
}
