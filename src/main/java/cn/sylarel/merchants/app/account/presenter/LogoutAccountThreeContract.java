/*
 * Declares the calls and callbacks for the third step of account deactivation: sending a
 * verification code and submitting the deactivation with a reason and code.
 */
package cn.sylarel.merchants.app.account.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.account.model.response.LogoutUserResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 注销第三步契约基类
 */

@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public interface LogoutAccountThreeContract {

    /**
     * The code-request outcome reaches the view as either showVeriCodeByLogoutUserOrShop or
     * showVeriCodeFail; the deactivation result arrives as a LogoutUserResponse.
     */
    @ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
    interface View extends IView {
        // 请求验证码之后更新UI
        void showVeriCodeByLogoutUserOrShop();

        // 注销账号
        void showLogoutUser(LogoutUserResponse logoutUserResponse);

        /**
         * Takes no message, so the view cannot tell failure causes apart.
         */
        void showVeriCodeFail();
    }

    /**
     * getLogoutUser takes the reason text, a numeric reasonType and the code, and
     * LogoutAccountThreePresenter sends all three unchanged.
     */
    @ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
    interface Presenter extends IPresenter<LogoutAccountThreeContract.View> {
        // 请求验证码
        void getVeriCodeByLogoutUserOrShop();

        /**
         * 注销账号
         * reason 原因
         * code 验证码
         */
        void getLogoutUser(String reason, int reasonType,String code);
    }
}
