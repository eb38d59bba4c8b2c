/*
 * Declares the document contract for live courseware. A presenter loads a document's detail from
 * its data bean, fetches the document list, and fetches the list of cloud picture buckets. Each
 * request takes its own callback. Only detail loading has a failure path, with an error code and
 * message. The list and bucket callbacks each have a single method that receives the list.
 */
package com.zalrerex.cloudlivepublish.interfaces;

import com.zalrerex.cloudlivepublish.model.bean.DevicePictureBucket;
import com.zalrerex.cloudlivepublish.model.bean.DocDataBean;
import com.zalrerex.cloudlivepublish.model.bean.DocDetailBean;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

/**
 * 文档相关
 */
@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public interface IDocument {

    /**
     * 加载文档详情回调
     */
    @ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
    public interface LoadDocumentDetailCallback {
        /**
         * 加载文档详情失败回调
         *
         * @param error
         * @param msg
         */
        void onLoadDocumentDetailFail(int error, String msg);

        /**
         * 加载文档详情信息成功回调
         *
         * @param detail
         */
        void onLoadDocumentDetailSuccess(DocDetailBean detail);
    }

    /**
     * 获取文档列表回调
     */
    @ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
    public interface GetDocumentListCallback {
        /**
         * 获取文档列表回调
         *
         * @param documents
         */
        void onGetDocuments(List<DocDataBean> documents);
    }

    /**
     * 获取云端图床的回调
     */
    @ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
    public interface GetDevicePictureBucketsCallback {
        /**
         * 获取云端图床的回调
         */
        void onGetDevicePictureBuckets(List<DevicePictureBucket> picBuckets);
    }

    /**
     * Each of the three request methods takes its callback as a parameter instead of a stored
     * listener, so a result goes to the callback passed with that call.
     */
    @ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
    public interface DocumentPresenter {
        /**
         * 加载文档
         *
         * @param doc
         * @param callback
         */
        void loadDocument(DocDataBean doc, LoadDocumentDetailCallback callback);

        /**
         * 拉取文档列表
         *
         * @param callback
         */
        void getDocumentList(GetDocumentListCallback callback);

        /**
         * 获取云端图床列表
         *
         * @param picBucketsCallback
         */
        void getPictureBucketList(GetDevicePictureBucketsCallback picBucketsCallback);

        /**
         * The only teardown method this presenter declares.
         */
        void destroy();
    }
}
