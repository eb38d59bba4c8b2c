/*
 * MVP contract implemented by RegisterPresenter. The Presenter registers, requests verification
 * codes and logs in. The View gets one success signal, a failure carrying a message and a separate
 * failure for code requests.
 */
package cn.sylarel.merchants.app.account.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.account.model.request.GetVerificationCodeRequest;
import cn.sylarel.merchants.app.account.model.request.RegisterRequest;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public interface RegisterContract {

    @ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
    interface Presenter extends IPresenter<View> {

        void doRegister(RegisterRequest request);

        void getVerificationCode(GetVerificationCodeRequest request);

        void doLogin(String phone, String password);
    }

    @ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
    interface View extends IView {

        /**
         * RegisterPresenter calls this only after the follow-up login succeeds, not after
         * registration alone.
         */
        void getSuccess();

        void getFailed(String errorInfo);

        void getVerificationFailed();
    }

}
