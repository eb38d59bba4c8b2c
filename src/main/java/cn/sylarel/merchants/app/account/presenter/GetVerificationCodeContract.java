/*
 * Declares the view callbacks and presenter requests for a screen that asks for and checks a
 * verification code. The same screen shows the current account's phone and fetches a
 * customer-service contact. GetVerificationCodePresenter implements the presenter side.
 */
package cn.sylarel.merchants.app.account.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.account.model.request.CheckVerificationCodeRequest;
import cn.sylarel.merchants.app.account.model.request.GetVerificationCodeRequest;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public interface GetVerificationCodeContract {

    @ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
    interface View extends IView {

        void getSuccess();

        void getFailed(String msg);

        /**
         * GetVerificationCodePresenter.getPhone passes a phone string read from the stored buyer
         * or user preference.
         */
        void setPhone(String name);

        void checkSuccess();

        void getVerificationFailed();

        /**
         * Receives the accid and shop id taken from a non-null customer-service response.
         */
        void onRefreshCustomerService(String accid, String shopId);
    }

    @ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
    interface Presenter extends IPresenter<View> {

        void getVerificationCode(GetVerificationCodeRequest objectRequest);

        void checkVerificationCode(CheckVerificationCodeRequest request);

        /**
         * Takes no input; the implementation decides where to read the phone from by the current
         * account type.
         */
        void getPhone();

        void requestCustomService();
    }
}
