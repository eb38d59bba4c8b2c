/*
 * Implements the course upload manager interface with bodies that perform no work: remove, upload
 * and pause return without any effect, and both lookups return null, so callers get a null list
 * and a null record rather than an empty result.
 */
package com.zalrerex.cloudlivepublish.vod;

import com.zalrerex.cloudlivepublish.model.bean.CourseUploadInfo;
import com.zalrerex.cloudlivepublish.vod.interfaces.IUploadCourseResManager;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

/**
 * 课程资源上传管理对象
 */
@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class UploadCourseResManager implements IUploadCourseResManager {

    @Override
    public void remove(CourseUploadInfo info) {

    }

    @Override
    public void upload(CourseUploadInfo info) {

    }

    @Override
    public void pause(CourseUploadInfo info) {

    }

    @Override
    public List<CourseUploadInfo> findCourseUploadInfoList() {
        return null;
    }

    @Override
    public CourseUploadInfo getCourseUploadInfoById(int courseId) {
        return null;
    }
}
