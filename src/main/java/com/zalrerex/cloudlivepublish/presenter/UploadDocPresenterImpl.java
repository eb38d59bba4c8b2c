/*
 * Thin presenter over the UploadLocalDocManager singleton that uploads local documents for the
 * current live course. The constructor caches the singleton, though the observer, stop-all and
 * status methods look it up again on each call. destroy removes all observers and then stops every
 * upload.
 */
package com.zalrerex.cloudlivepublish.presenter;

import com.zalrerex.cloudlivepublish.interfaces.IUploadDoc;
import com.zalrerex.cloudlivepublish.model.DataRepository;
import com.zalrerex.cloudlivepublish.model.bean.LocalDocInfoBean;
import com.alberio.muf.plugin.ModuleAnnotation;

/***
 * 文档上传管理对象
 */
@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class UploadDocPresenterImpl implements IUploadDoc.UploadDocPresenter {
    private UploadLocalDocManager uploadManager;

    public UploadDocPresenterImpl() {
        uploadManager = UploadLocalDocManager.getInstance();
    }

    @Override
    public void addObserver(IUploadDoc.IUploadObserver observer) {
        UploadLocalDocManager.getInstance().addObserver(observer);
    }

    @Override
    public void removeAllObserver() {
        UploadLocalDocManager.getInstance().removeAllObserver();
    }

    @Override
    public void stopAll() {
        UploadLocalDocManager.getInstance().stopAll();
    }


    @Override
    public boolean isUploadOrCovering() {
        return UploadLocalDocManager.getInstance().isUploading();
    }

    @Override
    public void startUploadAndCover(LocalDocInfoBean bean) {
        if (DataRepository.getLiveCourse() != null) {
            // Runs only when a live course is set; the course id and auth token are read at call
            // time, and DataRepository.getUser must then be non-null.
            uploadManager.startUpload(DataRepository.getLiveCourse().courseId, DataRepository.getUser().authtoken, bean);
        }
    }

    @Override
    public void stopUploadOrCover(LocalDocInfoBean bean) {
        uploadManager.stopUploadOrCover(bean);
    }

    @Override
    public void destroy() {
        // Observers are removed first, then all uploads are stopped.
        uploadManager.removeAllObserver();
        uploadManager.stopAll();
    }
}
