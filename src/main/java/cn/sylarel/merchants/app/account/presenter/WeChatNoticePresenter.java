/*
 * Drives the WeChat notice screen by loading WeChat info, binding a WeChat login to the account,
 * and sending a one-time message request. Each method builds parameters with
 * ParamsManager.composeParams, calls ApiService, and applies the scheduler transformer and
 * HttpResultFunc. It then registers the subscription with addSubscribe. Only a successful bind
 * refreshes account info. The info lookup reports nothing to the view on error, while bind and
 * send errors become a message for the view.
 */
package cn.sylarel.merchants.app.account.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.ApiException;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.merchants.app.account.http.ApiService;
import cn.sylarel.merchants.app.account.model.request.SendOneTimeMsgRequest;
import cn.sylarel.merchants.app.account.model.request.WxLoginRequest;
import cn.sylarel.merchants.app.account.model.response.WeChatNoticeResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public class WeChatNoticePresenter extends BasePresenter<WeChatNoticeContract.View> implements
        WeChatNoticeContract.Presenter {

    /**
     * Fetched once in the constructor and shared by all three requests.
     */
    private ApiService mApiService;

    public WeChatNoticePresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getWeChatInfo() {
        // The info request has no business fields, so an empty map is passed, with the version
        // given explicitly as 1.0.
        Map<String, Object> map = ParamsManager.composeParams("mtop.app.wechat.wechatInfo", new HashMap<>(), "1.0");
        // HttpResultFunc is typed with WeChatNoticeResponse here, so onNext receives the parsed
        // response rather than a plain Object.
        addSubscribe(mApiService.getWeChatInfo(map)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<WeChatNoticeResponse>())
                .subscribe(new BaseSubscriber<WeChatNoticeResponse>() {
                    @Override
                    public void onNext(WeChatNoticeResponse response) {
                        // A null result is dropped silently, so the view keeps whatever it showed
                        // before.
                        if (response != null) {
                            mView.showWeChatInfo(response);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the base handling runs here, and the screen receives no callback on
                        // this path.
                        super.onError(e);
                    }
                })
        );
    }

    @Override
    public void bindWeChat(WxLoginRequest wxLoginRequest) {
        // Uses the two-argument composeParams, so no version is passed, unlike the other two calls
        // in this class.
        Map<String, Object> map = ParamsManager.composeParams("mtop.user.appBindWechat", wxLoginRequest);
        addSubscribe(mApiService.BindWechat(map)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // Account info is refreshed before getBindSuccess, as in the password
                        // presenters.
                        AccountManager.getInstance().refreshUserInfo();
                        mView.getBindSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Shows the ApiException result message, or the error's own message for
                        // other errors. Unlike the password presenters, this handler does not call super.onError.
                        mView.getBindFailed(e instanceof ApiException
                                ? ((ApiException) e).getResult().getMessage() : e.getMessage());
                    }
                })
        );
    }

    @Override
    public void getSendOneTimeMsg(SendOneTimeMsgRequest sendOneTimeMsgRequest) {
        // Sent with version 1.0 like the info lookup. Success does not refresh account info and
        // only calls getAuthorizationSuccess.
        Map<String, Object> map = ParamsManager.composeParams("mtop.app.wechat.sendOneTimeMsg", sendOneTimeMsgRequest, "1.0");
        addSubscribe(mApiService.getSendOneTimeMsg(map)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        mView.getAuthorizationSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Same rule as bindWeChat: an ApiException shows its result message, and
                        // other errors show their own message.
                        mView.getAuthorizationFailed(e instanceof ApiException
                                ? ((ApiException) e).getResult().getMessage() : e.getMessage());
                    }
                })
        );
    }
}
