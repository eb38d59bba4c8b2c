/*
 * Requests a document list for a document type and filter id, and turns the HTTP reply into a
 * Callback result. The observer is built first and stored in the inherited observer field. It is
 * then handed to ContextInitializer.requestDocumentList, which starts the request.
 */
package com.zalrerex.sdk.documentdownload.model;

import com.zalrerex.sdk.documentdownload.bean.DocumentItem;
import com.zalrerex.sdk.documentdownload.gson.DocumentListGson;
import com.zalrerex.sdk.event.Callback;
import com.zalrerex.sdk.http.ContextInitializer;
import com.zalrerex.sdk.http.HttpObserver;
import com.zalrerex.sdk.model.BaseModel;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public class DocumentModel extends BaseModel {

    public void getDocumentList(String docType, int filterId, final Callback<List<DocumentItem>> callback) {
        // Each call replaces the inherited observer field, so that field holds only the most
        // recent request's observer.
        observer = new HttpObserver<DocumentListGson>() {
            @Override
            public void onError(Throwable t) {
                super.onError(t);
                if (callback != null) {
                    callback.failed(t.getMessage());
                }
            }

            @Override
            public void onNext(DocumentListGson documentListGson) {
                super.onNext(documentListGson);
                if (callback == null) {
                    return;
                }

                try {
                    // A nonzero code reports failure with the server's msg, and data reaches
                    // success only when code is 0. A null reply throws on the field access here,
                    // and the catch turns that into failed.
                    if (documentListGson.code != 0) {
                        callback.failed(documentListGson.msg);
                        return;
                    }
                    callback.success(documentListGson.data);

                } catch (Exception e) {
                    callback.failed(e.getMessage());
                }
            }
        };

        ContextInitializer.requestDocumentList(docType, filterId, observer);
    }
}
