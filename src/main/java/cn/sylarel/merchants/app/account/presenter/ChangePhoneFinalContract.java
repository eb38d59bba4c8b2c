/*
 * Declares the last step of changing a phone number: the presenter requests a code and submits the
 * change, and the view is told when the code request fails or the change succeeds.
 */
package cn.sylarel.merchants.app.account.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.account.model.request.ChangePhoneRequest;
import cn.sylarel.merchants.app.account.model.request.GetVerificationCodeRequest;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public interface ChangePhoneFinalContract {

    @ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
    interface View extends IView {
        void getVerificationFailed();

        void changeSuccess();
    }

    @ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
    interface Presenter extends IPresenter<View> {
        void getVerificationCode(GetVerificationCodeRequest request);

        void ChangePhone(ChangePhoneRequest request);
    }
}
