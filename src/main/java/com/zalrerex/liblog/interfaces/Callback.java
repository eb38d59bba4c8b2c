/*
 * Generic result callback: success receives the data, and failed receives an error message string.
 */
package com.zalrerex.liblog.interfaces;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

@ModuleAnnotation("5bf86093a2f57de47bf4448c751978bf-liblog")
public interface Callback<T> extends Serializable {

    /**
     * 获取数据成功
     */
    void success(T data);

    /**
     * 获取数据失败
     */
    void failed(String error);
}
