/*
 * Result hook for server operations: success receives the reply data, failed an error text; it is
 * Serializable.
 */
package com.zalrerex.cloudlivepublish.rtc.interfaces;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public interface Callback<T> extends Serializable {
    void success(T t);
    void failed(String error);
}
