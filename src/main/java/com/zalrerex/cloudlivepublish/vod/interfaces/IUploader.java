package com.zalrerex.cloudlivepublish.vod.interfaces;

import com.zalrerex.cloudlivepublish.model.bean.CourseUploadInfo;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Most operations come in two forms, by CourseUploadInfo or by String courseId. uploadAll and
 * pauseAll act on the whole queue.
 */
@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public interface IUploader {
    /**
     * 上传视频文件
     * @param courseUploadInfo {@link CourseUploadInfo}
     */
    void upload(CourseUploadInfo courseUploadInfo);

    /**开始队列中所有的上传任务
     *
     */
    void uploadAll();

    /**
     * 暂停指定的上传任务
     * @param courseUploadInfo {@link CourseUploadInfo}
     */
    void pause(CourseUploadInfo courseUploadInfo);

    /**
     * 暂停所有的上传任务
     */
    void pauseAll();

    /**
     * 重新上传
     * @param courseUploadInfo {@link CourseUploadInfo}
     */
    void reUpload(CourseUploadInfo courseUploadInfo);

    /**
     * 上传视频文件
     * @param courseId 上传课程
     */
    void upload(String courseId);


    /**
     * 暂停指定的上传任务
     * @param courseId 课程id
     */
    void pause(String courseId);

    /**
     * 重新上传
     * @param courseId 课程id
     */
    void reUpload(String courseId);
}
