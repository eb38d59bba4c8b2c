/*
 * Declares the view and presenter pair for the reported detail screen. The presenter takes a
 * ReportedDetailRequest, and the view receives the ReportedDetailResponse through getSuccess.
 */
package cn.sylarel.merchants.app.safe.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.safe.model.request.ReportedDetailRequest;
import cn.sylarel.merchants.app.safe.model.response.ReportedDetailResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("0c7338f6dfc51e5efc7acd686b94611f-classes")
public interface CompanyContract {
    @ModuleAnnotation("0c7338f6dfc51e5efc7acd686b94611f-classes")
    interface View extends IView{
        void getSuccess(ReportedDetailResponse circularDetailResponse);
        /**
         * CompanyPresenter never calls this; its failures go no further than BaseSubscriber's
         * onError.
         */
        void getFailed();
    }

    @ModuleAnnotation("0c7338f6dfc51e5efc7acd686b94611f-classes")
    interface Presenter extends IPresenter<View>{
        void getCircularDetail(ReportedDetailRequest request);
    }

}
