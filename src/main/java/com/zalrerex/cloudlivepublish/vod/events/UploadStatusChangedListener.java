/*
 * Callback fired on a status change, passing the course record together with the affected resource
 * item.
 */
package com.zalrerex.cloudlivepublish.vod.events;

import com.zalrerex.cloudlivepublish.model.bean.CourseUploadInfo;
import com.zalrerex.cloudlivepublish.model.bean.VODResInfo;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public interface UploadStatusChangedListener {
    void onStatusChanged(CourseUploadInfo uploadKey, VODResInfo resItem);
}
