/*
 * Declares how a view asks for a failure record by its recordId and receives it as a
 * LogoutStoreFailResponse.
 */
package cn.sylarel.merchants.app.account.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.account.model.response.LogoutStoreFailResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 注销失败的契约
 */
@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public interface LogoutStoreFailContract {

    @ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
    interface View extends IView {
        /**
         * Receives the response unchanged from LogoutStoreFailPresenter.
         */
        void showViewLogoutShopFailure(LogoutStoreFailResponse logoutStoreFailResponse);
    }

    @ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
    interface Presenter extends IPresenter<View>{

        /**
         * The recordId is sent as the only field of the request body.
         */
        void getViewLogoutShopFailure(String recordId);

    }

}
