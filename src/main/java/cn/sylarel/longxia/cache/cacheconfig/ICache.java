/*
 * Storage contract for byte-array values by string key; put, remove and clear report success as a
 * boolean.
 */
package cn.sylarel.longxia.cache.cacheconfig;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("831484955c5b052a8e876dc70b42832d-easycache")
public interface ICache {
    byte[] get(String key,boolean newest);

    boolean put(String key, byte[] value);

    boolean contains(String key);

    boolean remove(String key);

    boolean clear();
}
