/*
 * Pairs the shop detail info view with its presenter. The presenter fetches one shop's detail info
 * and changes whether the user follows it. The view shows the info, a follow result, or an error.
 */
package cn.sylarel.merchants.app.main.presenter;

import cn.sylarel.merchants.app.main.model.response.ShopDetailInfoResponse;
import cn.sylarel.merchants.lib.base.IPresenter;
import cn.sylarel.merchants.lib.base.IView;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("app.main")
public interface ShopDetailInfoContract {
    @ModuleAnnotation("app.main")
    interface View extends IView {

        void showInfo(ShopDetailInfoResponse response);

        void showFocusResult();

        void showError();
    }

    @ModuleAnnotation("app.main")
    interface Presenter extends IPresenter<View> {
        void getInfo(String shopId);

        /**
         * ShopDetailInfoPresenter sends followStatus unchanged as the "status" request parameter.
         */
        void focusList(String shopId, String followStatus);

    }
}
