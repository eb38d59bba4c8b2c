/*
 * Callback for one upload: success, progress as total and done sizes, or failure with a message.
 */
package com.zalrerex.cloudlivepublish.vod.events;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public interface OnUploadListener {
    void onUploadSuccess();
    void onUploadProgress(long totalSize, long finishSize);
    void onUploadFail(String message);
}
