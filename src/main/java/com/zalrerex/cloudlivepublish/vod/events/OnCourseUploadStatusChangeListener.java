/*
 * Callback given the model.bean CourseUploadInfo record whenever that record's upload status
 * changes.
 */
package com.zalrerex.cloudlivepublish.vod.events;

import com.zalrerex.cloudlivepublish.model.bean.CourseUploadInfo;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public interface OnCourseUploadStatusChangeListener {
    void onStatusChanged(CourseUploadInfo uploadKey);
}
