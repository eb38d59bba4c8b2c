/*
 * Picks which cache layers are used: none, memory only, disk only, or both.
 */
package cn.sylarel.longxia.cache.mode;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("831484955c5b052a8e876dc70b42832d-easycache")
public enum CacheMode {
    NONE,
    // 只有内存缓存
    ONLY_MEMORY,
    // 只有本地缓存
    ONLY_DISK,
    BOTH
}
