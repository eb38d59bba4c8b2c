/*
 * Wraps DocumentModel so that only the callback from the most recent getDocumentList call gets a
 * result. The constructor creates the model. clear releases the model and drops the stored
 * callback, and any reply that arrives afterwards is ignored.
 */
package com.zalrerex.sdk.documentdownload.presenter;

import com.zalrerex.sdk.documentdownload.bean.DocumentItem;
import com.zalrerex.sdk.documentdownload.model.DocumentModel;
import com.zalrerex.sdk.event.Callback;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public class DocumentPresenterImpl {
    private DocumentModel documentModel;
    Callback<List<DocumentItem>> mCallback;

    public DocumentPresenterImpl() {
        documentModel = new DocumentModel();
    }

    public void clear() {
        if (documentModel != null) {
            documentModel.release();
        }
        mCallback = null;
    }

    public void getDocumentList(String docType, int filterId, Callback<List<DocumentItem>> callback) {
        // Only the newest callback is kept; a reply to an earlier request is dropped.
        mCallback = callback;
        if (documentModel == null) {
            mCallback.failed("数据加载失败");
            return;
        }
        // The inner callback compares mCallback with this call's own callback parameter, so each
        // request can tell whether it is still the newest one.
        documentModel.getDocumentList(docType, filterId, new Callback<List<DocumentItem>>() {

            @Override
            public void failed(String errMsg) {
                // Null after clear or replaced by a newer request, so the response is silently dropped.
                if (mCallback != null && mCallback == callback) {
                    callback.failed(errMsg);
                }
            }

            @Override
            public void success(List<DocumentItem> documentItems) {
                // This is the same check as in failed. For example, after calls A then B, A's
                // reply is dropped because mCallback is now B.
                if (mCallback != null && mCallback == callback) {
                    callback.success(documentItems);
                }
            }
        });
    }

}
