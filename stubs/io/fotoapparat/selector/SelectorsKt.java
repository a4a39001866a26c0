/*
 * Stand-in for the Fotoapparat camera library (a library over a camera device, not served on
 * Maven Central): only the members that ZCommonPhotoCameraActivity calls. See README.md.
 */
package io.fotoapparat.selector;

import kotlin.jvm.functions.Function1;

public class SelectorsKt {

    /**
     * The first selector that finds something among the items.
     */
    @SafeVarargs
    public static <T> Function1<Iterable<T>, T> firstAvailable(final Function1<Iterable<T>, T>... selectors) {
        return items -> {
            for (Function1<Iterable<T>, T> selector : selectors) {
                T found = selector.invoke(items);
                if (found != null)
                    return found;
            }
            return null;
        };
    }

    /**
     * Selects value when the items hold it.
     */
    static <T> Function1<Iterable<T>, T> single(final T value) {
        return items -> {
            for (T item : items) {
                if (item.equals(value))
                    return item;
            }
            return null;
        };
    }
}
