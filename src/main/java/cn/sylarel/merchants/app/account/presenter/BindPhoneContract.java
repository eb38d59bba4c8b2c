/*
 * Declares the phone-binding contract: the presenter sends a verification-code request and the
 * bind request, and the view learns the bind's outcome through getSuccess or through getFailed
 * with an error message.
 */
package cn.sylarel.merchants.app.account.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.account.model.request.GetVerificationCodeRequest;
import cn.sylarel.merchants.app.account.model.request.WechatBindRequest;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public interface BindPhoneContract {

    @ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
    interface View extends IView {
        void getSuccess();

        /**
         * Receives the exception's message from the failed bind chain, which may be null.
         */
        void getFailed(String message);
    }

    @ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
    interface Presenter extends IPresenter<View> {
        void doBind(WechatBindRequest wechatBindRequest);

        void getVerificationCode(GetVerificationCodeRequest request);
    }
}
