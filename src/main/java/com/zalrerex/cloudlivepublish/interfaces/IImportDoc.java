package com.zalrerex.cloudlivepublish.interfaces;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 导入本地doc为直播课件
 */
@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public interface IImportDoc {
    /**
     * 导入doc的回调
     */
    @ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
    public interface ImportDocCallback {
        /**
         * 导入成功
         */
        void onImportSuccess();

        /**
         * 导入失败
         */
        void onImportFail();

        /**
         * 导入进度
         *
         * @param progress
         */
        void onImportProgress(float progress);
    }

    /**
     * Import progress is a float, unlike the int progress in IFileTransfer. onImportFail carries
     * no code or message. The three-argument importDoc also sets the new file name.
     */
    @ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
    public interface ImportPresenter {
        /**
         * 导入本地的文档为直播课件，支持新建文档名称
         *
         * @param path     新建文件的地址
         * @param filename 新文件的名称
         * @param callback
         */
        void importDoc(String path, String filename, ImportDocCallback callback);

        /**
         * 导入本地的文档为直播课件
         *
         * @param path     新建文件的地址
         * @param callback 回调
         */
        void importDoc(String path, ImportDocCallback callback);

        /**
         * 取消导入
         */
        void cancelImport();
    }
}
