/*
 * MVP contract for phone login. The Presenter logs in with a phone number and SMS code, requests
 * verification codes, submits invite codes, checks the privacy agreement and changes message
 * notification settings. The View receives login success with the phone or failure with a message,
 * code-request failure, invite-code success, and the privacy-check result or an error.
 */
package cn.sylarel.merchants.app.account.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.account.model.request.GetVerificationCodeRequest;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public interface PhoneLoginContract {

    @ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
    interface Presenter extends IPresenter<View> {

        void loginByChapter(String phone, String smsCode);

        void getVerificationCode(GetVerificationCodeRequest request);

        void addUserInviteCode(String code);

        void getUcPrivacyAgreementCheck();

        void changeMessageNotify(int type, int open);
    }

    @ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
    interface View extends IView {

        void loginSuccess(String phone);

        void loginFailed(String errorInf);

        void getVerificationFailed();

        void addUserInviteCodeSuccess();

        void showUcPrivacyAgreementCheck(boolean isPrivacy);

        void showUcPrivacyAgreementError();
    }

}
