/*
 * Hands document-list results to the caller as a single onGetDocuments call. Loaded data arrives
 * as a fresh copy, while unavailable data and a load failure both arrive as null after a debug log
 * under the presenter's tag. Callers must therefore treat null as no list. With no callback,
 * nothing is logged or sent.
 */
package com.zalrerex.cloudlivepublish.presenter;

import android.support.annotation.NonNull;

import com.zalrerex.cloudlivepublish.interfaces.IDocument;
import com.zalrerex.cloudlivepublish.model.DocumentModel;
import com.zalrerex.cloudlivepublish.model.bean.DocDataBean;
import com.zalrerex.common.utils.LogUtils;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
class DocumentListCallback implements DocumentModel.LoadDocumentListCallback {
    DocumentListCallback(DocumentPresenterImpl presenter, IDocument.GetDocumentListCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDataLoaded(@NonNull List<DocDataBean> documentList) {
        if (callback == null) {
            return;
        }

        List<DocDataBean> documentsCopy = new ArrayList<>(documentList);
        callback.onGetDocuments(documentsCopy);
    }

    @Override
    public void onDataNotAvailable() {
        if (callback == null) {
            return;
        }

        LogUtils.d(DocumentPresenterImpl.logTag, "document data not available");
        callback.onGetDocuments(null);
    }

    @Override
    public void onDataLoadFail(int errCode, String errMsg) {
        if (callback == null) {
            return;
        }

        // Only the message is logged; the error code goes nowhere.
        LogUtils.d(DocumentPresenterImpl.logTag, errMsg);
        callback.onGetDocuments(null);
    }

    private IDocument.GetDocumentListCallback callback;
}
