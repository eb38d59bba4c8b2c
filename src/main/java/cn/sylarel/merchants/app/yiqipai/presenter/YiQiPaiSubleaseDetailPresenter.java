/*
 * Loads one sublease record by id and turns every outcome into a view call. The request goes
 * through ParamsManager for the sublease.detail API, HttpResultFunc unwraps the Result, and a
 * non-null record goes to showAuctionDetail. On failure the error is mapped to a user-facing tip,
 * and a server code starting with user_need_login also logs the account out and posts
 * NeedLoginEvent. The tip is shown on the main thread, and onRefreshCompleted is called on both
 * completion and error.
 */
package cn.sylarel.merchants.app.yiqipai.presenter;

import android.text.TextUtils;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.ApiException;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.http.exception.NoNetworkException;
import cn.sylarel.lib.base.manager.AccountManager;
import cn.sylarel.lib.base.model.event.NeedLoginEvent;
import cn.sylarel.lib.base.model.response.Result;
import cn.sylarel.merchants.app.yiqipai.http.ApiService;
import cn.sylarel.merchants.app.yiqipai.model.result.SubleaseDetailResult;

import com.google.gson.JsonParseException;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.IOException;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import retrofit2.adapter.rxjava.HttpException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class YiQiPaiSubleaseDetailPresenter extends BasePresenter<YiQiPaiSubleaseDetailContract.View> implements YiQiPaiSubleaseDetailContract.Presenter {

    private ApiService mApiService;

    public YiQiPaiSubleaseDetailPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    public void getSubleaseDetail(String subletId) {
        Map<String, Object> param = new HashMap<>();
        param.put("id", subletId);
        Map<String, Object> params = ParamsManager.composeParams("mtop.auction.sublease.detail", param, "1.0");
        addSubscribe(mApiService.getSubleaseDetail(params)
                .flatMap(new HttpResultFunc<SubleaseDetailResult>())
                .compose(SchedulersCompat.<SubleaseDetailResult>applyIoSchedulers())
                .subscribe(new BaseSubscriber<SubleaseDetailResult>() {
                    @Override
                    public void onNext(SubleaseDetailResult subleaseDetailResult) {
                        // A null record is ignored, so the view keeps whatever it showed before;
                        // onCompleted still ends the refresh.
                        if (null != subleaseDetailResult) {
                            mView.showAuctionDetail(subleaseDetailResult);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.onRefreshCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The refresh indicator is stopped first, so it ends even when no message
                        // is shown below.
                        mView.onRefreshCompleted();
                        e.printStackTrace();
                        String ERROR_TOP_TIP = null;
                        // A server-side failure arrives as an ApiException carrying the Result,
                        // whose message becomes the tip; a missing Result falls back to the
                        // generic retry tip.
                        if (e instanceof ApiException) {
                            Result result = (((ApiException) e).getResult());
                            if (result != null) {
                                ERROR_TOP_TIP = result.getMessage();
                                // The code is lower-cased before matching, so USER_NEED_LOGIN and
                                // user_need_login_expired both trigger logout, while an empty code
                                // skips the check. The message from the Result is still shown
                                // afterwards.
                                if (!TextUtils.isEmpty(result.getCode()) &&
                                        result.getCode().toLowerCase().startsWith("user_need_login")) {
                                    // Logout and the NeedLoginEvent post go through
                                    // observeOn(mainThread), so they run on the Android main
                                    // thread whichever thread delivered the error.
                                    Observable.just(null)
                                            .observeOn(AndroidSchedulers.mainThread())
                                            .subscribe(new Action1<Object>() {
                                                @Override
                                                public void call(Object o) {
                                                    AccountManager.getInstance().logout();
                                                    EventBus.getDefault().post(new NeedLoginEvent());
                                                }
                                            });
                                }
                            } else {
                                ERROR_TOP_TIP = "程序开小差了，请稍后再试哦";
                            }
                        } else {
                            // Order matters here. UnknownHostException and ConnectException are
                            // both IOException subclasses, so they must be tested before the
                            // IOException branch; for example a ConnectException gets the generic
                            // retry tip, not the unstable-network tip. Anything unmatched uses the
                            // exception's own message, which may be null.
                            if (e instanceof NoNetworkException
                                    || e instanceof UnknownHostException) {
                                ERROR_TOP_TIP = "老板，你的网断了，检查下哇";
                            } else if (e instanceof HttpException) {
                                ERROR_TOP_TIP = "网络有点不稳定呀~";
                            } else if (e instanceof ConnectException) {
                                ERROR_TOP_TIP = "程序开小差了，请稍后再试哦";
                            } else if (e instanceof JsonParseException) {
                                ERROR_TOP_TIP = "数据解析失败";
                            } else if (e instanceof IOException) {
                                ERROR_TOP_TIP = "网络有点不稳定呀~";
                            } else {
                                ERROR_TOP_TIP = e.getMessage();
                            }
                        }
                        // The tip is copied into a final local because the anonymous Action1 below
                        // cannot capture the reassigned ERROR_TOP_TIP.
                        final String finalErrorTopTip = ERROR_TOP_TIP;
                        addSubscribe(Observable.just(null)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<Object>() {
                                    @Override
                                    public void call(Object o) {
                                        // A null or empty tip, such as one from an exception with
                                        // no message, shows nothing.
                                        if (!TextUtils.isEmpty(finalErrorTopTip))
                                            mView.showError(finalErrorTopTip);
                                    }
                                }));
                    }
                }));
    }
}
