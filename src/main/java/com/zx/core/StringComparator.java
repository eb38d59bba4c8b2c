/*
 * Sorts strings in ascending order but never returns 0: equal strings compare as -1, so ties are
 * not reported.
 */
package com.zx.core;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.Comparator;

@ModuleAnnotation("767ae2aabb346f3300186c3ba2707b0a-classes")
public class StringComparator implements Comparator {
    @Override
    public int compare(Object obj, Object obj2) {
        return ((String) obj).compareTo((String) obj2) > 0 ? 1 : -1;
    }
}
