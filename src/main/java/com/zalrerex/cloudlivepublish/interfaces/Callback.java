/*
 * Generic result callback: onSuccess receives typed data, onFail an integer code and message.
 */
package com.zalrerex.cloudlivepublish.interfaces;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 通用的回调
 */
@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public interface Callback<T> {
    void onSuccess(T data);

    void onFail(int code, String errorMsg);
}
