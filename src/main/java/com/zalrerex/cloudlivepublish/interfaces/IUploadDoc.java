/*
 * Declares upload of local courseware with cover generation. The presenter starts or stops the
 * combined upload and cover task for one document, stops all tasks, and reports whether any upload
 * or cover task is running. Registered observers are notified with the document info bean when a
 * task's state changes.
 */
package com.zalrerex.cloudlivepublish.interfaces;

import com.zalrerex.cloudlivepublish.model.bean.LocalDocInfoBean;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 文档上传和封面制作相关管理
 */
@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public interface IUploadDoc {


    @ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
    public interface IUploadObserver {
        /**
         * Receives the document info bean whose upload or cover state changed.
         */
        void onUploadInfoChange(LocalDocInfoBean docInfo);
    }

    /**
     * Observers are added one at a time but removed only all together; this interface declares no
     * removal of a single observer.
     */
    @ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
    public interface UploadDocPresenter {
        /**
         * 注册观察者，当前任务的状态改变时会及时通知该注册方
         *
         * @param observer
         */
        void addObserver(IUploadObserver observer);

        /**
         * 移除所有的观察者
         */
        void removeAllObserver();

        /**
         * 检测是否存在正在上传，或者正在制作封面的操作
         */
        boolean isUploadOrCovering();

        /**
         * 停止所有的任务，包括所有的上传任务，和制作封面任务
         */
        void stopAll();

        /**
         * 上传本地的课件，并开启制作封面任务
         *
         * @param doc
         */
        void startUploadAndCover(LocalDocInfoBean doc);

        /**
         * 停止上传该课件，以及封面制作该课件的封面
         *
         * @param doc
         */
        void stopUploadOrCover(LocalDocInfoBean doc);

        /**
         * 销毁
         */
        void destroy();
    }
}
