/*
 * Declares the Forget contract: the presenter requests a verification code and checks one. The
 * view has three separate callbacks, one for success, one for a general failure and one for a
 * verification failure, so each outcome can be handled on its own.
 */
package cn.sylarel.merchants.app.account.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.account.model.request.CheckVerificationCodeRequest;
import cn.sylarel.merchants.app.account.model.request.GetVerificationCodeRequest;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public interface ForgetContract {
    @ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
    interface View extends IView {
        void getSuccess();

        void getFailed();

        void getVerifiFailed();
    }

    @ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
    interface Presenter extends IPresenter<View> {
        void checkVerificationCode(CheckVerificationCodeRequest checkVerificationCodeRequest);

        void getVerificationCode(GetVerificationCodeRequest getVerificationCodeRequest);
    }
}
