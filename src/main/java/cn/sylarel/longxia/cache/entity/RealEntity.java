package cn.sylarel.longxia.cache.entity;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * A cached value with the time it was stored, as the converters encode and decode it.
 */
@ModuleAnnotation("831484955c5b052a8e876dc70b42832d-easycache")
public class RealEntity<T> {
    private T data;
    private long updateDate;
}
