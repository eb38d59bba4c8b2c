/*
 * Presenter for course documents and device pictures. Document list and detail requests go to a
 * DocumentModel only when a user with an auth token is stored. Device picture buckets come from
 * DevicePictureManager, using the context given at construction. Results arrive through callback
 * objects bound to this presenter.
 */
package com.zalrerex.cloudlivepublish.presenter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.zalrerex.cloudlivepublish.interfaces.IDocument;
import com.zalrerex.cloudlivepublish.model.DataRepository;
import com.zalrerex.cloudlivepublish.model.DevicePictureManager;
import com.zalrerex.cloudlivepublish.model.DocumentModel;
import com.zalrerex.cloudlivepublish.model.bean.CourseBean;
import com.zalrerex.cloudlivepublish.model.bean.DocDataBean;
import com.zalrerex.cloudlivepublish.model.bean.UserBean;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class DocumentPresenterImpl implements IDocument.DocumentPresenter {

    private DocumentModel documentModel;
    /**
     * Held for the lifetime of the presenter and used only to query device picture buckets.
     */
    private Context context;

    public DocumentPresenterImpl(@NonNull Context context) {
        this.context = context;

        documentModel = new DocumentModel();
    }

    /**
     * 获取课程文档列表
     *  @param callback
     */
    @Override
    public void getDocumentList(final IDocument.GetDocumentListCallback callback) {
        final UserBean userBean = DataRepository.getUser();
        final CourseBean courseBean = DataRepository.getLiveCourse();

        // A live course must also be stored in DataRepository for its id. If the user, token or
        // course is missing, nothing is requested and the callback is not called.
        boolean isCheckResultNotNull = userBean != null && !TextUtils.isEmpty(userBean.authtoken) && courseBean != null;

        if (isCheckResultNotNull) {
            String courseId = courseBean.courseId;
            documentModel.loadOfficeDocumentList(courseId, new DocumentListCallback(this, callback));
        }
    }

    @Override
    public void loadDocument(final DocDataBean document, final IDocument.LoadDocumentDetailCallback callback) {
        final UserBean userBean = DataRepository.getUser();


        // A missing user, token or document all report -10004 with the same user-info message.
        boolean isCheckResultNotNull = userBean != null && !TextUtils.isEmpty(userBean.authtoken) && document != null;

        if (isCheckResultNotNull) {
            documentModel.loadDocument(document.id, new DocumentDetailCallback(this, callback));
        } else {
            //用户信息获取不到
            if (callback != null) {
                callback.onLoadDocumentDetailFail(-10004, "获取不到用户信息");
            }
        }
    }

    /**
     * 获取设备图片列表
     *
     * @param callback
     */
    @Override
    public void getPictureBucketList(final IDocument.GetDevicePictureBucketsCallback callback) {

        DevicePictureManager.getPictureBuckets(context, true, new PictureBucketsCallback(this, callback));
    }

    /**
     * 销毁引用
     */
    @Override
    public void  destroy() {
        // This is a static call on DevicePictureManager, so it acts at class level rather than on
        // this instance, and the document model is left as is.
        DevicePictureManager.destroy();
    }

    static String logTag = "com.zalrerex.cloudlivepublish.presenter.DocumentPresenterImpl";
}
