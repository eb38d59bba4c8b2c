/*
 * Relays one document download's progress and outcome to the caller's document callback. On
 * completion it reports the document details given at construction, not anything read from the
 * download, and a failure passes on only the message. With no callback, every event is ignored.
 */
package com.zalrerex.cloudlivepublish.presenter;

import com.zalrerex.cloudlivepublish.interfaces.IFileTransfer;
import com.zalrerex.cloudlivepublish.model.FileTransfer;
import com.zalrerex.cloudlivepublish.model.bean.DocDetailBean;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
class DocDownloadCallback implements FileTransfer.DownloadCallback{
    private IFileTransfer.LoadDocDataCallback callback;
    private DocDetailBean bean;

    DocDownloadCallback(FileTransferPresenterImpl presenter, IFileTransfer.LoadDocDataCallback loadDocDataCallback,
            DocDetailBean docDetailBean) {
        this.callback = loadDocDataCallback;
        this.bean = docDetailBean;
    }

    /**
     * Progress is handed on unchanged, in whatever units the download reports.
     */
    @Override
    public void onDowloadProgress(int progress){
        if (this.callback != null) {
            this.callback.onLoadDocDataProgress(progress);
        }
    }

    @Override
    public void onDownloadComplete(){
        if (this.callback != null) {
            this.callback.onLoadDocDataSuccess(this.bean);
        }
    }

    @Override
    public void onDownloadFail(String msg){
        if (this.callback != null) {
            this.callback.onLoadDocDataFail(msg);
        }
    }
}
