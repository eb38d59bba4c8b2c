/*
 * Bridges DocumentModel's document-detail load to the view's detail callback.
 * DocumentPresenterImpl.loadDocument creates one instance for each request that passes its user
 * and document checks.
 */
package com.zalrerex.cloudlivepublish.presenter;

import com.zalrerex.cloudlivepublish.interfaces.IDocument;
import com.zalrerex.cloudlivepublish.model.DocumentModel;
import com.zalrerex.cloudlivepublish.model.bean.DocDetailBean;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Passes the document detail, or the failure code and message, through unchanged. With no callback
 * the result is dropped.
 */
@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
class DocumentDetailCallback implements DocumentModel.LoadDocumentCallback {
    /**
     * The presenter argument is not stored, and only the view callback is kept.
     */
    DocumentDetailCallback(DocumentPresenterImpl presenter, IDocument.LoadDocumentDetailCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDataLoaded(DocDetailBean documentDetail) {
        if (callback == null) {
            return;
        }

        // The bean is forwarded without a null check, so a null detail from the model reaches the
        // view as it is.
        callback.onLoadDocumentDetailSuccess(documentDetail);
    }

    @Override
    public void onDataLoadFail(int errCode, String errMsg) {
        if (callback == null) {
            return;
        }

        // Here the model's own code reaches the view, unlike the -10004 that the presenter sends
        // when no user is stored.
        callback.onLoadDocumentDetailFail(errCode, errMsg);
    }

    private IDocument.LoadDocumentDetailCallback callback;
}
