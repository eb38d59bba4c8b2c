/*
 * Callback for one VOD resource item, reporting progress with its current size, and the end states
 * failed, finished, aborted or cancelled.
 */
package com.zalrerex.cloudlivepublish.vod.events;

import com.zalrerex.cloudlivepublish.model.bean.VODResInfo;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public interface OnUploadStatusListener {
    void onProgress(VODResInfo resItem, long currentSize);
    void onFailed(VODResInfo resItem);
    void onFinish(VODResInfo resItem);
    void onAborted(VODResInfo resItem);
    void onCancel(VODResInfo resItem);
}
