/*
 * Callback for upload progress: bytes written so far, the total length, and whether the upload has
 * finished.
 */
package com.zalrerex.cloudlivepublish.ftp.OkHttpUtil;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 这个接口用作监听上传进度
 */

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public interface ProgressRequestListener {
    void onRequestProgress(long byteWritten, long contentLength, boolean done);
}
