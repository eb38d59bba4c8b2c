/*
 * Process-wide registry that maps a string tag to any listener object in a static
 * ConcurrentHashMap; a later put under the same tag replaces the earlier one, and null tags or
 * listeners throw NullPointerException as that map requires.
 */
package com.zalrerex.cloudlivepublish.vod;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.ConcurrentHashMap;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class ListenerManger {
    private static ConcurrentHashMap<String, Object> listeners = new ConcurrentHashMap<>();

    public static Object getListener(String tag) {
        return listeners.get(tag);
    }

    public static void putListener(String tag, Object listener) {
        listeners.put(tag,listener);
    }

    public static void removeAllListener() {
        listeners.clear();
    }

    public static void removeListener(String tag) {
        listeners.remove(tag);
    }
}
