/*
 * Gives null-safe emptiness checks for collections.
 */
package cn.sylarel.lib.base.utils;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.Collection;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class CollectionUtils {
    private CollectionUtils() {
    }

    public static boolean isNullOrEmpty(Collection<?> collection) {
        // Null counts as empty, so both checks work on values that may be unset.
        return collection == null || collection.isEmpty();
    }

    /**
     * True when the collection holds at least one element.
     */
    public static boolean valid(Collection<?> collection) {
        return !isNullOrEmpty(collection);
    }
}
