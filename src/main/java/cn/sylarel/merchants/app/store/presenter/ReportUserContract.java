/*
 * Pairs the report-user screen with its presenter. The presenter loads report reasons, uploads
 * chosen images and submits the report. The view receives the reasons, the uploaded pictures and a
 * submission signal.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.lib.base.model.Picture;
import cn.sylarel.merchants.app.store.model.request.ReportUserRequest;
import cn.sylarel.merchants.app.store.model.response.ReportReasonsResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public interface ReportUserContract {
    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface View extends IView {
        void showReportReasons(ReportReasonsResponse response);
        void uploadImageSuccess(List<Picture> pictures);
        void showSubmitReportUser();
        /**
         * Unlike the other view callbacks, this one carries no data.
         */
        void chooseImage();
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    interface Presenter extends IPresenter<View> {
        void getReportReasons();
        void uploadImages(List<String> images);
        /**
         * The whole report is passed as one request object rather than as separate fields.
         */
        void submitReportUser(ReportUserRequest reportUserRequest);
    }
}
