/*
 * Declares the view and presenter pair for circular detail. getCircularDetail takes a
 * CircularDetailRequest, and the result comes back as a CircularDetailResponse through getSuccess.
 * The view declares no callback for failure.
 */
package cn.sylarel.merchants.app.safe.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.safe.model.request.CircularDetailRequest;
import cn.sylarel.merchants.app.safe.model.response.CircularDetailResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("0c7338f6dfc51e5efc7acd686b94611f-classes")
public interface DetailContract {
    @ModuleAnnotation("0c7338f6dfc51e5efc7acd686b94611f-classes")
    interface View extends IView {
        void getSuccess(CircularDetailResponse circularDetailResponse);
    }

    @ModuleAnnotation("0c7338f6dfc51e5efc7acd686b94611f-classes")
    interface Presenter extends IPresenter<View> {
        void getCircularDetail(CircularDetailRequest request);
    }

}
