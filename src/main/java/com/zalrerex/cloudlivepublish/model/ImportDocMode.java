/*
 * Imports one local document by describing it as a LocalDocInfoBean and handing it to the shared
 * UploadLocalDocManager. Status changes for that path are then turned into calls on the caller's
 * ImportDocCallback. Each importDoc call replaces the stored callback and docInfo, so cancelImport
 * stops only the latest document.
 */
package com.zalrerex.cloudlivepublish.model;

import com.zalrerex.cloudlivepublish.interfaces.IImportDoc;
import com.zalrerex.cloudlivepublish.interfaces.IUploadDoc;
import com.zalrerex.cloudlivepublish.model.bean.LocalDocInfoBean;
import com.zalrerex.cloudlivepublish.presenter.UploadLocalDocManager;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;

/**
 * 导入文档
 */
@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class ImportDocMode extends BaseModel {
    /**
     * Read by observers when an event arrives, not when they are registered, so a later importDoc
     * redirects events from earlier observers too.
     */
    private IImportDoc.ImportDocCallback callback;

    private LocalDocInfoBean docInfo;

    public void cancelImport() {
        if(docInfo != null){
            UploadLocalDocManager.getInstance().stopUploadOrCover(docInfo);
        }
    }

    public ImportDocMode() {
    }

    /**
     Import document
     @param path doc path
     */
    public void importDoc(final String path, IImportDoc.ImportDocCallback callback) {
        // Passes "0" as the parent id.
        importDoc(path, "0", callback);
    }
    /**
     * 导入文档
     * @param path 文档路径
     * @param docId 父级id
     * @param callback 导入文档的回调
     */
    public void importDoc(final String path, String docId, IImportDoc.ImportDocCallback callback) {
        this.callback = callback;
        LocalDocInfoBean docInfo = new LocalDocInfoBean();
        File file = new File(path);

        // The bean starts at index 0, status 1 and progress 0 before the manager takes it over.
        docInfo.setIndex(0);
        docInfo.setName(file.getName());
        docInfo.setPath(file.getPath());
        docInfo.setSize(file.length());
        docInfo.setStatus(1);
        docInfo.setProgress(0);
        this.docInfo = docInfo;

        //监听某个文件的状态变化
        UploadLocalDocManager.getInstance().addObserver(new UploadObserver(path));

        // Runs after the observer is registered, so status changes raised during startUpload reach
        // it. The token comes from DataRepository's current user.
        UploadLocalDocManager.getInstance().startUpload(docId, DataRepository.getUser().authtoken, docInfo); //某一个具体文档的上传
    }

    @ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
    class UploadObserver implements IUploadDoc.IUploadObserver {
        private String path;
        /**
         * Keeps the outer instance so callback is read at event time.
         */
        private ImportDocMode owner = ImportDocMode.this;

        public UploadObserver(String path) {
            this.path = path;
        }

        @Override
        public void onUploadInfoChange(LocalDocInfoBean info) {
            //只处理当前导入的文档
            if (!path.equals(info.getPath())) return;
            // A stopped, failed or finished import leaves the manager's observers.
            int status = info.getStatus();
            if (status == 2 || status == 5 || status == 6 || status == 8 || status == 9) {
                UploadLocalDocManager.getInstance().removeObserver(this);
            }
            if (owner.callback != null) {
                // Codes 5 and 9 report failure and 6 and 8 report success. Every other code is
                // sent as progress, so code 2 removes the observer but still delivers one progress
                // update.
                switch (info.getStatus()) {
                    case 5:
                    case 9:
                        owner.callback.onImportFail();
                        break;
                    case 6:
                    case 8:
                        owner.callback.onImportSuccess();
                        break;
                    default:
                        owner.callback.onImportProgress(info.getProgress());
                        break;
                }
            }
        }
    }
}
