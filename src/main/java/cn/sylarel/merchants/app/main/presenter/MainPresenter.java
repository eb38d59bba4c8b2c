/*
 * Loads the main screen's data and opens chats from notifications. Each request method builds its
 * parameters with ParamsManager under an API method name and runs on the schedulers from
 * SchedulersCompat. It registers its subscription with addSubscribe and hands results to mView,
 * which is inherited from BasePresenter. checkVersion starts a chain in which the UpdateChecker
 * listener calls getShopInfo. parseIMIntent makes no request and acts on the intent at once.
 */
package cn.sylarel.merchants.app.main.presenter;

import android.content.Context;
import android.content.Intent;

import cn.sylarel.lib.base.BaseApplication;
import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.ApiService;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.manager.AdvManager;
import cn.sylarel.lib.base.model.response.AdvResponse;
import cn.sylarel.lib.base.model.response.MainIconResponse;
import cn.sylarel.lib.base.model.response.ShopInfoResponse;
import cn.sylarel.lib.base.model.response.ShowWeChatResponse;
import cn.sylarel.lib.base.utils.CollectionUtils;
import cn.sylarel.lib.base.utils.PreferencesUtils;
import cn.sylarel.lib.base.utils.Routers;
import cn.sylarel.lib.base.utils.UpdateChecker;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class MainPresenter extends BasePresenter<MainContract.View> implements MainContract.Presenter {

    /**
     * Fetched once in the constructor and used by the WeChat, stopword and shop-info requests.
     */
    private ApiService apiService;

    public MainPresenter() {
        apiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void checkVersion() {
        UpdateChecker.Builder builder = new UpdateChecker.Builder();
        builder.setShowTips(false);
        // The shop-info check, and after it the ad dialog, come only once the version check finds
        // no update or the user declines one. The view may have detached by then, hence the null
        // checks.
        builder.setOnVersionCheckListener(new UpdateChecker.OnVersionCheckListener() {
            @Override
            public void onVersionNotFound() {
                if (mView != null) {
                    getShopInfo();
                }
            }

            @Override
            public void onCancelUpdate() {
                if (mView != null) {
                    getShopInfo();
                }
            }
        });
        UpdateChecker updateChecker = builder.create();
        // This call only starts the check; getShopInfo runs from the listener's two callbacks,
        // never from here.
        updateChecker.checkVersion();
    }

    @Override
    public void getAlertDialogAdv() {
        // This request goes through AdvManager with the dialog slot constant and, unlike the
        // others, has no HttpResultFunc step, so onNext gets the AdvResponse exactly as the
        // manager emits it.
        addSubscribe(AdvManager.getInstance().queryAdvList(AdvManager.ADV_TDialog)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<AdvResponse>() {
                    @Override
                    public void onNext(AdvResponse advResponse) {
                        if (advResponse != null) {
                            // The count comes from the response's own num field and is passed
                            // separately from the item list, not taken from the list's size.
                            mView.showAdvList(advResponse.getItems(), advResponse.getNum());
                        } else {
                            // A null response and an error both fall back to the no-argument
                            // showAdvList.
                            mView.showAdvList();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // BaseSubscriber's error handling runs first; the view still gets the
                        // fallback call afterwards.
                        super.onError(e);
                        mView.showAdvList();
                    }
                }));
    }

    @Override
    public void parseIMIntent(Intent intent, Context context) {
        // Intents without this extra, such as a plain launch, pass through with no effect.
        if (intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) {
            // Only the first message counts, and only P2P sessions are opened. Other session types
            // do nothing.
            List<IMMessage> messageList = (List<IMMessage>) intent.getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
            if (CollectionUtils.valid(messageList)) {
                IMMessage message = messageList.get(0);
                if (message.getSessionType() == SessionTypeEnum.P2P) {
                    // Opens the chat by the sender's session id, using the caller's context rather
                    // than one held by the presenter.
                    Routers.openSession(context, message.getSessionId());
                }
            }
        }
    }

    /**
     * 获取主页icon资源
     * type = 4
     */
    @Override
    public void getMainIcons() {
        // type is sent as the string "4", not as a number.
        Map<String, Object> map = new HashMap<>();
        map.put("type", "4");
        // Unlike the other requests, no version argument is given to composeParams here.
        Map<String, Object> paramsMap = ParamsManager.composeParams("mtop.index.navigateicons.bgpics.get", map);
        // A new ApiService is obtained from HttpClientManager here instead of using the field set
        // in the constructor.
        addSubscribe(HttpClientManager.getInstance()
                .getApiService(ApiService.class)
                .getMainIconResources(paramsMap)
                .flatMap(new HttpResultFunc<MainIconResponse>())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<MainIconResponse>() {
                    @Override
                    public void onNext(MainIconResponse response) {
                        if (response != null) {
                            // Icons are pushed only when the list is non-empty. Background pics
                            // are stored regardless, even when null.
                            if (response.getList() != null && response.getList().size() > 0) {
                                mView.showMainIcons(response.getList());
                            }
                            // The write uses the application context and the same key each time,
                            // so each successful response replaces the previously stored
                            // backgrounds.
                            PreferencesUtils.setObject(BaseApplication.getContext(), "SP_KEY_STORE_BACKGROUND", response.getBgPics());
                        }
                    }

                    // Failures are ignored; the view gets no callback and the stored backgrounds
                    // are left as they were.
                    @Override
                    public void onError(Throwable e) {
                    }
                }));
    }
    @Override
    public void getIsShowWeChat() {
        // The map stays empty; the method name and version "1.0" alone identify the request.
        Map<String, Object> paramsMap = new HashMap<>();
        Map<String, Object> params = ParamsManager.composeParams("mtop.app.wechat.showWechat", paramsMap, "1.0");
        addSubscribe(apiService.getShowWeChat(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<ShowWeChatResponse>())
                .subscribe(new BaseSubscriber<ShowWeChatResponse>() {
                    @Override
                    public void onNext(ShowWeChatResponse response) {
                        // A null response makes no view call, and an error goes only to
                        // BaseSubscriber, so the view hears nothing on failure.
                        if (response != null) {
                            mView.showIsShowWeChat(response);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    /**
     * im屏蔽关键词列表
     */
    @Override
    public void getBlackWordsList() {
        Map<String, Object> paramsMap = new HashMap<>();
        // Same shape as the WeChat request: an empty map, version "1.0", and HttpResultFunc typed
        // to a list of strings.
        Map<String, Object> params = ParamsManager.composeParams("mtop.im.getImStopwordsListApiService", paramsMap, "1.0");
        addSubscribe(apiService.getBlackWordsList(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<List<String>>())
                .subscribe(new BaseSubscriber<List<String>>() {
                    @Override
                    public void onNext(List<String> blackWordsList) {
                        // A null list is skipped, but an empty list is still passed on and saved.
                        if (mView != null && blackWordsList != null) {
                            // The words are handed over as received; nothing here trims, filters
                            // or removes duplicates.
                            mView.saveBlackWordsList(blackWordsList);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure saveBlackWordsList is not called.
                        super.onError(e);
                    }
                }));
    }
    @Override
    public void getShopInfo() {
        Map<String, Object> paramsMap = new HashMap<>();
        Map<String, Object> params = ParamsManager.composeParams("mtop.shop.info.get", paramsMap, "1.0");
        // Reached from both version-check callbacks, and also callable directly as a contract
        // method.
        addSubscribe(apiService.getShopInfo(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<ShopInfoResponse>())
                .subscribe(new BaseSubscriber<ShopInfoResponse>() {
                    @Override
                    public void onNext(ShopInfoResponse response) {
                        if (mView != null && response != null) {
                            mView.showShopInfo(response);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure reaches the view as null, as the @Nullable parameter allows. A
                        // null success response produces no call at all.
                        if (mView != null) {
                            mView.showShopInfo(null);
                        }
                    }
                }));
    }

}
