/*
 * Declares the first step of changing a phone number: the presenter asks for a code and checks it,
 * and the view hears only of a failed code request or a passed check.
 */
package cn.sylarel.merchants.app.account.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.account.model.request.CheckVerificationCodeRequest;
import cn.sylarel.merchants.app.account.model.request.GetVerificationCodeRequest;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public interface ChangePhoneReadyContract {

    @ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
    interface View extends IView {
        void getVerificationFailed();

        void checkSuccess();
    }

    @ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
    interface Presenter extends IPresenter<View> {
        void getVerificationCode(GetVerificationCodeRequest request);

        void checkVerificationCode(CheckVerificationCodeRequest request);
    }
}
