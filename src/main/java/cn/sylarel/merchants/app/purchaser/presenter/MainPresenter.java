/*
 * Runs the home screen's startup requests, plus a chain that decides what appears after the
 * version check. When no update is found or the update is declined, checkVersion leads to
 * refreshAccountInfo for signed-in users, or straight to the ad dialog otherwise.
 * refreshAccountInfo stores the buyer info, then either shows the ad dialog or, for buyers whose
 * sell-channel tag is 0, starts getSysSellChannel. That result is passed into getBrandProductList
 * and finally to showSysSellChannel. The other methods are independent one-shot requests whose
 * results go to the view or to preferences, and each subscription is handed to addSubscribe.
 */
package cn.sylarel.merchants.app.purchaser.presenter;

import android.text.TextUtils;

import cn.sylarel.lib.base.BaseApplication;
import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.ApiService;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.manager.AdvManager;
import cn.sylarel.lib.base.model.response.AdvResponse;
import cn.sylarel.lib.base.model.response.BuyerInfo;
import cn.sylarel.lib.base.model.response.Category;
import cn.sylarel.lib.base.model.response.MainIconResponse;
import cn.sylarel.lib.base.model.response.ShowWeChatResponse;
import cn.sylarel.lib.base.utils.PreferencesUtils;
import cn.sylarel.lib.base.utils.UpdateChecker;
import cn.sylarel.merchants.app.purchaser.model.event.ShowShortToolBgEvent;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import rx.Subscription;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class MainPresenter extends BasePresenter<MainContract.View> implements MainContract.Presenter {

    /**
     * Client type comes from the shared lib.base http package, unlike the purchaser-module
     * ApiService used by the other presenters in this package.
     */
    private ApiService apiService;

    public MainPresenter() {
        // Obtained once and reused by several requests below, while refreshAccountInfo and
        // getMainIcons fetch the service from HttpClientManager again.
        apiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    /**
     * 获取弹窗广告
     */
    public void getAlertDialogAdv() {
        // AdvManager returns ads already typed as AdvResponse, so no HttpResultFunc step is
        // applied.
        Subscription subscription = AdvManager.getInstance().queryAdvList(AdvManager.ADV_TDialog_Buy)
                .compose(SchedulersCompat.<AdvResponse>applyIoSchedulers())
                .subscribe(new BaseSubscriber<AdvResponse>() {

                    @Override
                    public void onNext(AdvResponse advResponse) {
                        if (advResponse != null) {
                            mView.showAdvList(advResponse.getItems(), advResponse.getNum());
                        } else {
                            // A null response still calls the no-argument showAdvList, so the view
                            // gets an answer even without ads; the error path below does the same.
                            mView.showAdvList();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.showAdvList();
                    }
                });
        addSubscribe(subscription);
    }

    /**
     * 检查版本更新
     */
    public void checkVersion() {
        UpdateChecker.Builder builder = new UpdateChecker.Builder();
        builder.setShowTips(false);
        builder.setOnVersionCheckListener(new UpdateChecker.OnVersionCheckListener() {
            // The two overridden outcomes, no newer version and a declined update, run the same
            // step: refresh the account info when signed in, otherwise show the ad dialog.
            @Override
            public void onVersionNotFound() {
                // The whole step is skipped when no view is attached.
                if (mView != null) {
                    try {
                        if (AccountManager.getInstance().isLogin()) {
                            // refreshAccountInfo then decides between the ad dialog and the
                            // onboarding chain.
                            refreshAccountInfo();
                        } else {
                            mView.showAdvDialog();
                        }
                    } catch (Exception e) {
                        // Any exception from the login check or from starting the refresh falls
                        // back to the ad dialog, so that step still happens.
                        mView.showAdvDialog();
                    }
                }
            }

            @Override
            public void onCancelUpdate() {
                if (mView != null) {
                    try {
                        if (AccountManager.getInstance().isLogin()) {
                            refreshAccountInfo();
                        } else {
                            mView.showAdvDialog();
                        }
                    } catch (Exception e) {
                        mView.showAdvDialog();
                    }
                }
            }
        });
        // The checker is built and run once per call and is not stored.
        builder.create().checkVersion();

    }

    public void refreshAccountInfo() {
        Map<String, Object> apiParams = new HashMap<>();
        // Version "2.0" of getBuyerInfo is requested with no parameters.
        Map<String, Object> paramsCom = ParamsManager.composeParams("mtop.user.getBuyerInfo", apiParams, "2.0");
        Subscription subscription = HttpClientManager.getInstance().getApiService(ApiService.class)
                .getBuyerInfo(paramsCom)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<BuyerInfo>())
                .subscribe(new BaseSubscriber<BuyerInfo>() {
                    // On error nothing further is shown: neither the ad dialog nor the onboarding
                    // chain runs.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onNext(BuyerInfo buyerInfo) {
                        // A null buyer info goes straight to the ad dialog.
                        if (buyerInfo != null) {
                            // Buyer info is saved before any branch runs, and the country code is
                            // saved only when non-empty, so an empty code is never passed to
                            // saveInternationalCode.
                            AccountManager.getInstance().saveBuyerInfo(buyerInfo);
                            if (!TextUtils.isEmpty(buyerInfo.getCountryCode())) {
                                AccountManager.getInstance().saveInternationalCode(buyerInfo.getCountryCode());
                            }
                            // A sell-channel tag of 0 starts the onboarding chain instead of the
                            // ad dialog; any other value shows the ad dialog.
                            if (buyerInfo.isSellChannelTag() == 0) {
                                getSysSellChannel();
                            } else {
                                mView.showAdvDialog();
                            }
                        } else {
                            mView.showAdvDialog();
                        }

                    }
                });
        addSubscribe(subscription);
    }

    /**
     * 获取首页icon
     */
    @Override
    public void getMainIcons() {
        Map<String, Object> apiParams = new HashMap<>();
        apiParams.put("type", "2");
        Map<String, Object> paramsCom = ParamsManager.composeParams("mtop.index.navigateicons.bgpics.get", apiParams);
        // Here flatMap runs before compose, the reverse of the order used by the other requests in
        // this class.
        Subscription subscription = HttpClientManager.getInstance().getApiService(ApiService.class).getMainIconResources(paramsCom)
                .flatMap(new HttpResultFunc<MainIconResponse>())
                .compose(SchedulersCompat.<MainIconResponse>applyIoSchedulers())
                .subscribe(new BaseSubscriber<MainIconResponse>() {
                    // Errors are dropped without calling super.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(MainIconResponse operationalBaseBean) {
                        if (operationalBaseBean != null) {
                            // Icons are shown only for a non-empty list, but the background
                            // pictures are saved and the event is posted for any non-null
                            // response.
                            if (operationalBaseBean.getList() != null && operationalBaseBean.getList().size() > 0) {
                                mView.showMainIcons(operationalBaseBean.getList());
                            }
                            PreferencesUtils.setObject(BaseApplication.getContext(), "SP_KEY_PURCHASER_BACKGROUND", operationalBaseBean.getBgPics());
                            // Posted after the preferences write, so listeners are notified once
                            // the new pictures have been handed to PreferencesUtils.
                            EventBus.getDefault().post(new ShowShortToolBgEvent());
                        }
                    }
                });
        addSubscribe(subscription);
    }

    @Override
    public void getIsShowWeChat() {
        Map<String, Object> mapParams = new HashMap<>();
        Map<String, Object> paramsApix = ParamsManager.composeParams("mtop.app.wechat.showWechat", mapParams, "1.0");
        Subscription subscription = apiService.getShowWeChat(paramsApix)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<ShowWeChatResponse>())
                .subscribe(new BaseSubscriber<ShowWeChatResponse>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(ShowWeChatResponse response) {
                        // Null responses are ignored; the view is told only when a flag object
                        // arrives.
                        if (response != null) {
                            mView.showIsShowWeChat(response);
                        }
                    }
                });
        addSubscribe(subscription);
    }

    @Override
    public void addOneTimeBuyerSellChannel(String buyProducts, String sellChannel) {
        Map<String, Object> apiParams = new HashMap<>();
        // Both values are sent as the given strings; their format is up to the caller.
        apiParams.put("buyProducts", buyProducts);
        apiParams.put("sellChannel", sellChannel);
        Map<String, Object> paramsCom = ParamsManager.composeParams("mtop.user.addOneTimeBuyerSellChannel", apiParams, "1.0");
        // The response body is discarded, so from the view's side this call is fire-and-forget.
        Subscription subscription = apiService.addOneTimeBuyerSellChannel(paramsCom)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object response) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
        addSubscribe(subscription);
    }

    @Override
    public void getSysSellChannel() {
        Map<String, Object> apiParams = new HashMap<>();
        Map<String, Object> paramsApix = ParamsManager.composeParams("mtop.user.getSysSellChannel", apiParams, "1.0");
        Subscription subscription = apiService.getSysSellChannel(paramsApix)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<List<String>>())
                .subscribe(new BaseSubscriber<List<String>>() {
                    @Override
                    public void onNext(List<String> stringList) {
                        // The channel list is carried into getBrandProductList, which returns it
                        // to the view alongside the categories.
                        getBrandProductList(stringList);
                    }

                    // A failure here ends the onboarding chain silently, without super.onError.
                    @Override
                    public void onError(Throwable e) {

                    }
                });
        addSubscribe(subscription);
    }

    @Override
    public void getBrandProductList(List<String> sellChannel) {
        Map<String, Object> apiParams = new HashMap<>();
        // Requests level 2 of the system categories.
        apiParams.put("level", 2);
        Map<String, Object> paramsCom = ParamsManager.composeParams("mtop.cat.sysCates", apiParams);
        Subscription subscription = apiService.getSysLabels(paramsCom)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<List<Category>>())
                .subscribe(new BaseSubscriber<List<Category>>() {
                    @Override
                    public void onNext(List<Category> categoryList) {
                        // sellChannel is the parameter captured unchanged, so when called from
                        // getSysSellChannel the view receives the channels that request fetched.
                        mView.showSysSellChannel(categoryList, sellChannel);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                });
        addSubscribe(subscription);
    }

    @Override
    public void getBlackWordsList() {
        Map<String, Object> apiParams = new HashMap<>();
        // Stop-word list endpoint, version 1.0, with no parameters.
        Map<String, Object> paramsCom = ParamsManager.composeParams("mtop.im.getImStopwordsListApiService", apiParams, "1.0");
        Subscription subscription = apiService.getBlackWordsList(paramsCom)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<List<String>>())
                .subscribe(new BaseSubscriber<List<String>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onNext(List<String> resultData) {
                        // Both the view and the list are checked, so a null result is never saved.
                        if (mView != null && resultData != null) {
                            mView.saveBlackWordsInfo(resultData);
                        }
                    }
                });

        addSubscribe(subscription);
    }
}
