/*
 * Forwards a document load's failure or result to the owner DocRecoverer's listener, and pairs a
 * loaded document with the recovered step content.
 */
package com.zalrerex.cloudlivepublish.whiteboard;

import com.zalrerex.cloudlivepublish.model.DocumentModel;
import com.zalrerex.cloudlivepublish.model.bean.DocDetailBean;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
final class DocRecoverCallback implements DocumentModel.LoadDocumentCallback {
    private String recoverData;
    /**
     * The listener is read at callback time, so the one set when the load finishes is notified,
     * not the one set when it started.
     */
    private DocRecoverer owner;

    DocRecoverCallback(DocRecoverer recoverer, String data) {
        owner = recoverer;
        recoverData = data;
    }

    @Override
    public void onDataLoadFail(int code, String msg) {
        if (owner.recoverListener != null) {
            owner.recoverListener.failed(code, msg);
        }
    }

    @Override
    public void onDataLoaded(DocDetailBean doc) {
        if (owner.recoverListener != null) {
            owner.recoverListener.onRecover(recoverData, doc);
        }
    }
}
