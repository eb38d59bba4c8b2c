/*
 * Declares the WeChat login and WeChat bind requests, each taking a code string, and the success
 * and failure callbacks for each.
 */
package cn.sylarel.merchants.app.account.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public interface LoginContract {

    @ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
    interface Presenter extends IPresenter<LoginContract.View> {
        /**
         * LoginPresenter passes this code to WechatLoginRequest.
         */
        void doWXLogin(String code);
        /**
         * LoginPresenter sends this code as the "token" field of the bind request.
         */
        void doWxBind(String code);
    }

    @ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
    interface View extends IView {
        void requestWxLoginSuccess();
        void requestWxLoginFailed(String errorMsg);
        void requestWxBindSuccess();
        void requestWxBindFailed(String errorMsg);
    }
}
