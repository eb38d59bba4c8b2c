/*
 * Fetches data for a MyContract.View from the account ApiService and from AdvManager, and pushes
 * the results into the view. Each request method names an operation, builds its parameter map
 * through ParamsManager, runs the call on SchedulersCompat's IO schedulers and registers the
 * subscription with addSubscribe. Most requests open a progress dialog first and close it in both
 * onCompleted and onError, so the dialog closes however the stream ends. Every method dereferences
 * mView, inherited from BasePresenter, so it must be non-null whenever a method is called.
 */
package cn.sylarel.merchants.app.account.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.enums.AccountType;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.manager.AdvManager;
import cn.sylarel.lib.base.model.event.WeChatInfo;
import cn.sylarel.lib.base.model.response.AdvResponse;
import cn.sylarel.lib.base.utils.PackageUtils;
import cn.sylarel.merchants.app.account.http.ApiService;
import cn.sylarel.merchants.app.account.model.response.AuthResult;
import cn.sylarel.merchants.app.account.model.response.DuibaUrl;
import cn.sylarel.merchants.app.account.model.response.ServiceUrl;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public class MyPresenter extends BasePresenter<MyContract.View>
        implements MyContract.Presenter {

    /**
     * Created once in the constructor and shared by every request method except getShareImage,
     * which goes through AdvManager instead.
     */
    private ApiService mApiService;

    /**
     * Ad type passed to queryAdvList. It is reassigned only for PURCHASING or SUPPLIER accounts,
     * so any other account type keeps the previous value, which is 0 before the first assignment.
     */
    private int adv_share = 0;  //广告类型

    public MyPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getWechatImage() {
        // Opened before subscribing and closed in onCompleted or onError below.
        mView.showProgressDialog();
        Map<String, Object> map = new HashMap<>();
        // The userRole value is sent as the string "4", not as an int.
        map.put("userRole", "4");
        Map<String, Object> params = ParamsManager.composeParams("mtop.app.wechat.customer.get", map);
        addSubscribe(mApiService.getWeChatPicInfo(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<String>())
                .subscribe(new BaseSubscriber<String>() {
                    @Override
                    public void onNext(String s) {
                        // A null or empty body skips the dialog, and onCompleted still closes the
                        // progress dialog.
                        if (s != null && !TextUtils.isEmpty(s)) {
                            try {
                                // A malformed body throws JsonParseException, which is caught here
                                // so onNext returns normally. No WeChat dialog is shown, and
                                // onCompleted still closes the progress dialog.
                                WeChatInfo weChatInfo = new Gson().fromJson(s, WeChatInfo.class);
                                mView.showWechatDialog(weChatInfo);
                            } catch (JsonParseException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // Runs the base handler first, then closes the dialog opened at the start
                        // of getWechatImage.
                        super.onCompleted();
                        mView.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mView.dismissProgressDialog();
                    }
                }));
    }

    @Override
    public void getVersionName(Context context) {
        // Reads the name through the application context, so the passed context only serves to
        // reach it. No request or subscription is involved, and the view is updated synchronously.
        String versionName = PackageUtils.getVersionName(context.getApplicationContext());
        mView.showVersionName(versionName);
    }

    /**
     * Shows no progress dialog and is wrapped in addSubscribe, like the other requests here.
     */
    @Override
    public void getShareImage() {
        AccountType accountType = AccountManager.getInstance().getCurrentAccountType();
        if (accountType == AccountType.PURCHASING) {
            adv_share = AdvManager.ADV_SHARE_PUR;
        } else if (accountType == AccountType.SUPPLIER) {
            adv_share = AdvManager.ADV_SHARE;
        }
        addSubscribe(AdvManager.getInstance().queryAdvList(adv_share)
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<AdvResponse>() {
                    @Override
                    public void onNext(AdvResponse response) {
                        // A null response, a null item list and an empty list all count as having
                        // no share ad and are stored that way; otherwise the whole response is
                        // saved. In both cases showImage runs after the save.
                        if (null == response || null == response.getItems() || response.getItems().isEmpty()) {
                            AdvManager.getInstance().saveNoShare();
                        } else {
                            AdvManager.getInstance().saveShare(response);
                        }
                        mView.showImage();
                    }

                    // super.onError is not called here, so a failure stores nothing, leaves
                    // showImage uncalled and goes only to this empty handler.
                    @Override
                    public void onError(Throwable t) {

                    }
                }));
    }

    @Override
    public void getAuthStatus() {
        mView.showProgressDialog();
        Map<String, Object> map = new HashMap<>();
        // The body map stays empty, so only the operation name sets this request apart.
        Map<String, Object> params = ParamsManager.composeParams("mtop.user.getMarketQualiInfo", map);
        addSubscribe(mApiService.getAuthResult(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<AuthResult>())
                .subscribe(new BaseSubscriber<AuthResult>() {
                    @Override
                    public void onNext(AuthResult authResult) {
                        // The URL is forwarded only when the result is non-null and the URL is
                        // non-empty; otherwise the request ends with only the dialog being closed.
                        if (authResult != null && !TextUtils.isEmpty(authResult.getUrl())) {
                            mView.showAuthUrl(authResult.getUrl());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mView.dismissProgressDialog();
                    }
                }));

    }

    @Override
    public void getDuibaAutoLoginUrl() {
        mView.showProgressDialog();
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> params = ParamsManager.composeParams("mtop.user.getDuibaAutoLoginUrl", map);
        addSubscribe(mApiService.getDuibaUrl(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<DuibaUrl>())
                .subscribe(new BaseSubscriber<DuibaUrl>() {
                    @Override
                    public void onNext(DuibaUrl duibaUrl) {
                        // As in getAuthStatus, a null result or an empty URL leaves the view alone
                        // apart from closing the dialog.
                        if (duibaUrl != null && !TextUtils.isEmpty(duibaUrl.getUrl())) {
                            mView.gotoDuiba(duibaUrl.getUrl());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mView.dismissProgressDialog();
                    }
                }));
    }

    @Override
    public void getServiceMgrUrl() {
        mView.showProgressDialog();
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> params = ParamsManager.composeParams("mtop.user.getServiceMgrUrl", map);
        addSubscribe(mApiService.getServiceUrl(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<ServiceUrl>())
                .subscribe(new BaseSubscriber<ServiceUrl>() {
                    @Override
                    public void onNext(ServiceUrl serviceUrl) {
                        // Same rule as the other URL requests: gotoService is called only when a
                        // URL is present.
                        if (serviceUrl != null && !TextUtils.isEmpty(serviceUrl.getUrl())) {
                            mView.gotoService(serviceUrl.getUrl());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mView.dismissProgressDialog();
                    }
                }));
    }

    @Override
    public void flushSubscribe(String type) {
        Map<String, Object> map = new HashMap<>();
        // The caller's type string is sent under the key "name".
        map.put("name", type);
        Map<String, Object> params = ParamsManager.composeParams("mtop.shop.store.flushSubscribe", map);
        // The result is not used: there is no progress dialog, onNext ignores the value, and
        // onError is not overridden, so failures reach only BaseSubscriber's default handling.
        // Here flatMap comes before the scheduler compose, the reverse of the other requests.
        addSubscribe(mApiService.flushSubscribe(params)
                .flatMap(new HttpResultFunc<Object>())
                .compose(SchedulersCompat.<Object>applyIoSchedulers())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {

                    }
                }));
    }
}
