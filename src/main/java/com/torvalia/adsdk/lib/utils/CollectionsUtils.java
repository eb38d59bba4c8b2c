/*
 * Static helpers that pass each element of a collection, or each entry of a map, to a Consumer,
 * either directly or over a copy, plus null-or-empty checks. The copy variants iterate a snapshot,
 * so the consumer may add to or remove from the source without a ConcurrentModificationException.
 * Each iterating helper returns early on a null consumer. With a non-null consumer, a null
 * collection or map throws NullPointerException.
 */
package com.torvalia.adsdk.lib.utils;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@ModuleAnnotation("ptgcore")
public class CollectionsUtils {

    private CollectionsUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static <T> void list(Collection<T> collection, Consumer<T> consumer) {
        if (consumer == null) {
            return;
        }
        for (T t : collection) {
            consumer.accept(t);
        }
    }

    public static <T> void listForNotNull(Collection<T> collection, Consumer<T> consumer) {
        if (consumer == null) {
            return;
        }
        for (T t : collection) {
            if (t != null) {
                consumer.accept(t);
            }
        }
    }

    public static <T> void copyAndList(Collection<T> collection, Consumer<T> consumer) {
        if (consumer == null) {
            return;
        }
        List<T> buf = new ArrayList<>();
        buf.addAll(collection);
        for (T t : buf) {
            consumer.accept(t);
        }
    }

    public static <Key, Value> void copyAndMap(Map<Key, Value> map, Consumer<Map.Entry<Key, Value>> consumer) {
        if (consumer == null) {
            return;
        }
        // The LinkedHashMap copy keeps the source's iteration order, and setValue on these entries
        // changes only the copy.
        Map<Key, Value> buf = new LinkedHashMap<>();
        buf.putAll(map);
        for (Map.Entry<Key, Value> entry : buf.entrySet()) {
            consumer.accept(entry);
        }
    }

    public static boolean isEmpty(Collection collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map map) {
        return map == null || map.isEmpty();
    }
}
