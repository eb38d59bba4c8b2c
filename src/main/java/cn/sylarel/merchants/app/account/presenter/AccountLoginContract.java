/*
 * Contract between the login screen and its presenter, covering password login, a
 * privacy-agreement status query and a message-notification toggle.
 */
package cn.sylarel.merchants.app.account.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public interface AccountLoginContract {

    @ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
    interface View extends IView {
        void loginSuccess();
        /**
         * The presenter in this document always passes an empty string here, so views should not
         * rely on the text.
         */
        void loginFailed(String errorMessage);
        void showUcPrivacyAgreementCheck(boolean hasAgree);//查询是否同意隐私协议
        void showUcPrivacyAgreementError();
    }

    @ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
    interface Presenter extends IPresenter<AccountLoginContract.View> {
        void doLogin(String userName, String password);

        void getUcPrivacyAgreementCheck();

        /**
         * A type of 0 selects one setting key and any other value selects the other; enable is
         * sent unchanged.
         */
        void changeMessageNotify(int type,int enable);

    }
}
