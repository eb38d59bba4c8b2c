/*
 * Defines the WeChat notice screen contract, where each presenter call has its own view callbacks.
 * getWeChatInfo answers with showWeChatInfo, bindWeChat with getBindSuccess or getBindFailed, and
 * getSendOneTimeMsg with getAuthorizationSuccess or getAuthorizationFailed.
 */
package cn.sylarel.merchants.app.account.presenter;

import cn.sylarel.lib.base.IPresenter;
import cn.sylarel.lib.base.IView;
import cn.sylarel.merchants.app.account.model.request.SendOneTimeMsgRequest;
import cn.sylarel.merchants.app.account.model.request.WxLoginRequest;
import cn.sylarel.merchants.app.account.model.response.WeChatNoticeResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public interface WeChatNoticeContract {

    @ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
    interface View extends IView {
        /**
         * Called only with a non-null response, and a failed lookup has no view callback.
         */
        void showWeChatInfo(WeChatNoticeResponse response);

        void getBindSuccess();

        void getBindFailed(String message);

        void getAuthorizationSuccess();

        void getAuthorizationFailed(String message);
    }

    @ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
    interface Presenter extends IPresenter<View> {
        void getWeChatInfo();

        void bindWeChat(WxLoginRequest wxLoginRequest);

        void getSendOneTimeMsg(SendOneTimeMsgRequest sendOneTimeMsgRequest);
    }
}
