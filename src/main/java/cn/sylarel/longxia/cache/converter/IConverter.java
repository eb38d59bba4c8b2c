/*
 * Turns a RealEntity into bytes for storage and back. The reflection Type lets decode rebuild
 * generic value types.
 */
package cn.sylarel.longxia.cache.converter;

import cn.sylarel.longxia.cache.entity.RealEntity;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.lang.reflect.Type;

@ModuleAnnotation("831484955c5b052a8e876dc70b42832d-easycache")
public interface IConverter<T> {
    byte[] encode(RealEntity<T> realEntity);

    RealEntity<T> decode(byte[] value, Type type);
}
