/*
 * Contract for one upload task that can be started and cancelled; the nested listener receives the
 * course record when that task finishes.
 */
package com.zalrerex.cloudlivepublish.vod.interfaces;

import com.zalrerex.cloudlivepublish.model.bean.CourseUploadInfo;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public interface IUploadTask {
    /**
     * 开始上传
     */
    void start();

    /**
     * 取消上传
     */
    void cancel();

    @ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
    interface OnUploadTaskFinishListener{
        void onUploadFinished(CourseUploadInfo courseUploadInfo);
    }
}
