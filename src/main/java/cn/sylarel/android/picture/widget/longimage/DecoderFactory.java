package cn.sylarel.android.picture.widget.longimage;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * A factory interface for creating decoder instances.
 * 生产解码器对象的工厂接口
 */
@ModuleAnnotation("baba80e45d7c0115000819951915d707-classes")
public interface DecoderFactory<T> {

    /**
     * Returns a new instance; the declared exceptions let implementations construct it by
     * reflection.
     */
    T make() throws IllegalAccessException, InstantiationException;

}
