/*
 * Argument check that throws NullPointerException carrying the hint at the first null element, and
 * returns normally when no element is null.
 */
package com.torvalia.adsdk.lib.utils;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("ptgcore")
public class AssertUtils {

    private AssertUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static void assertNull(String hint, Object... elements) {
        for (Object element : elements) {
            if (element == null) {
                throw new NullPointerException(hint);
            }
        }
    }
}
