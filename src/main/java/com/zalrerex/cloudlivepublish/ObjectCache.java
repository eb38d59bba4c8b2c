/*
 * Keeps a process-wide map from integer ids to objects in a singleton that is created lazily by
 * double-checked locking on a volatile field. Storing null removes the entry. clear empties the
 * map and drops the singleton, so the next getInstance call builds a fresh one.
 */
package com.zalrerex.cloudlivepublish;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 对象缓存类
 */
@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class ObjectCache {
    private Map<Integer, Object> cache;
    private static volatile ObjectCache instance;

    private ObjectCache() {
        cache = new ConcurrentHashMap<>();
    }

    /**
     * 单例
     */
    public static ObjectCache getInstance() {
        ObjectCache result = instance;
        if (result == null) {
            synchronized (ObjectCache.class) {
                result = instance;
                if (result == null) {
                    result = new ObjectCache();
                    instance = result;
                }
            }
        }
        return result;
    }

    public final Object get(int id) {
        return cache.get(id);
    }

    /**
     * ConcurrentHashMap rejects null values, so a null object is turned into a removal.
     */
    public final void put(int id, Object obj) {
        if (obj == null) {
            cache.remove(id);
        } else {
            cache.put(id, obj);
        }
    }

    public final void clear() {
        if (cache != null) {
            cache.clear();
        }
        instance = null;
    }
}
