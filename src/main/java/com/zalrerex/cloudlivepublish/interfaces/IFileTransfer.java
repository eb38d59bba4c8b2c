/*
 * Declares file transfer for courseware. A presenter loads local resources for a document detail
 * bean and uploads image files, given as a list of strings, to the cloud. Both operations report
 * progress as an int, then end in success or in failure with a message only, with no error code.
 * Image upload success returns a list of upload beans, while resource loading returns a document
 * detail bean.
 */
package com.zalrerex.cloudlivepublish.interfaces;

import com.zalrerex.cloudlivepublish.model.bean.DocDetailBean;
import com.zalrerex.cloudlivepublish.model.bean.UploadDocDataBean;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

/**
 * 文件传输
 */
@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public interface IFileTransfer {
    /**
     * 更新图片到云端
     */
    @ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
    public interface UpdateImageCallback {
        /**
         * 更新图片成功，返回图片的URL，格式参考直播课件的格式
         */
        void onUploadImageSuccess(List<UploadDocDataBean> images);

        /**
         * 更新图片进度
         *
         * @param progress
         */
        void onUploadImageProgress(int progress);

        /**
         * 更新图片失败
         */
        void onUploadImageFail(String msg);
    }

    /**
     * 加载本地文档回调
     */
    @ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
    public interface LoadDocDataCallback {
        /**
         * 加载成功回调
         */
        void onLoadDocDataSuccess(DocDetailBean docDetailBean);

        /**
         * 加载文档进度
         *
         * @param progress
         */
        void onLoadDocDataProgress(int progress);

        /**
         * 加载文档失败
         */
        void onLoadDocDataFail(String msg);
    }

    /**
     * Declares no cancel or destroy method, unlike most other presenters in this package.
     */
    @ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
    public interface Presenter {
        /**
         * 加载本地文档资源
         */
        void loadDocRes(DocDetailBean docDetailBean, LoadDocDataCallback callback);

        /**
         * 传输图文件到云端
         */
        void uploadImages(List<String> documentList, UpdateImageCallback updateImageCallback);
    }
}
