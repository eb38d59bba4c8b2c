/*
 * Contract for managing course upload records: start an upload, list all records or look one up by
 * int id, and remove or pause one.
 */
package com.zalrerex.cloudlivepublish.vod.interfaces;

import com.zalrerex.cloudlivepublish.model.bean.CourseUploadInfo;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public interface IUploadCourseResManager {
    void upload(CourseUploadInfo courseUploadInfo);

    List<CourseUploadInfo> findCourseUploadInfoList();
    CourseUploadInfo getCourseUploadInfoById(int id);

    void remove(CourseUploadInfo courseUploadInfo);

    void pause(CourseUploadInfo courseUploadInfo);
}
