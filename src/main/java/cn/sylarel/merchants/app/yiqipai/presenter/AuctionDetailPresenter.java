/*
 * Implements the auction detail presenter by building a parameter map for each request, wrapping
 * it with ParamsManager.composeParams under an API name, and sending it through the ApiService
 * obtained once in the constructor. Each response stream is unwrapped by HttpResultFunc, scheduled
 * by SchedulersCompat.applyIoSchedulers and registered with addSubscribe, and its subscriber then
 * calls back into mView. Most methods let BaseSubscriber's default onError run, but three handle
 * errors themselves: the detail load maps every failure to its own message, and the favorite and
 * pre-order calls send specific server codes to dedicated view callbacks.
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
import cn.sylarel.merchants.app.yiqipai.model.result.AuctionDetailResult;
import cn.sylarel.merchants.app.yiqipai.model.result.BidRefreshResult;
import cn.sylarel.merchants.app.yiqipai.model.result.PreOrderResult;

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
public class AuctionDetailPresenter extends BasePresenter<AuctionDetailContract.View> implements AuctionDetailContract.Presenter {
    private ApiService mApiService;

    public AuctionDetailPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getAuctionDetail(String itemId) {
        Map<String, Object> params = new HashMap<>();
        params.put("itemId", itemId);
        // The map goes out under the details API name with version 1.0, while
        // operationRemindOrFavorite below uses the overload that takes no version argument.
        Map<String, Object> para = ParamsManager.composeParams("mtop.auction.app.auctionItem.details", params, "1.0");
        addSubscribe(mApiService.getAuctionDetail(para).flatMap(new HttpResultFunc<AuctionDetailResult>())
                .compose(SchedulersCompat.<AuctionDetailResult>applyIoSchedulers())
                .subscribe(new BaseSubscriber<AuctionDetailResult>() {
                    @Override
                    public void onNext(AuctionDetailResult result) {
                        // A null result is skipped, but onCompleted still runs and ends the
                        // refresh indicator.
                        if (result != null) {
                            mView.showAuctionDetail(result);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // onError below also calls onRefreshCompleted, so the view's refresh state
                        // ends on both terminal paths, since an Rx stream delivers only one of
                        // them.
                        mView.onRefreshCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.onRefreshCompleted();
                        e.printStackTrace();
                        String errorMessage = null;
                        // The checks run from specific to general: UnknownHostException and
                        // ConnectException are both IOException subclasses, so they must come
                        // before the final IOException branch or they would get its generic
                        // message.
                        if (e instanceof ApiException) {
                            Result result = ((ApiException) e).getResult();
                            if (result != null) {
                                errorMessage = result.getMessage();
                                // The code is lowercased before the prefix check, so a server code
                                // such as USER_NEED_LOGIN_EXPIRED matches; the server's message is
                                // still shown afterward.
                                if (!TextUtils.isEmpty(result.getCode()) && (result.getCode().toLowerCase().startsWith("user_need_login"))) {
                                    // Logout and the NeedLoginEvent post are delivered on the
                                    // Android main thread through a one-item Observable, whatever
                                    // thread onError runs on.
                                    Observable.just(null).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Object>() {
                                        @Override
                                        public void call(Object o) {
                                            AccountManager.getInstance().logout();
                                            EventBus.getDefault().post(new NeedLoginEvent());
                                        }
                                    });
                                }
                            } else {
                                // An ApiException without a Result gets the same fallback message
                                // as ConnectException.
                                errorMessage = "程序开小差了，请稍后再试哦";
                            }
                        } else if (e instanceof NoNetworkException || e instanceof UnknownHostException) {
                            errorMessage = "老板，你的网断了，检查下哇";
                        } else if (e instanceof HttpException) {
                            errorMessage = "网络有点不稳定呀~";
                        } else if (e instanceof ConnectException) {
                            errorMessage = "程序开小差了，请稍后再试哦";
                        } else if (e instanceof JsonParseException) {
                            errorMessage = "数据解析失败";
                        } else if (e instanceof IOException) {
                            errorMessage = "网络有点不稳定呀~";
                        } else {
                            // Any other exception falls back to its own message, which may be
                            // null; the empty check below then suppresses the error display.
                            errorMessage = e.getMessage();
                        }
                        final String finalErrorMessage = errorMessage;
                        // The message is posted to the Android main thread before it reaches the
                        // view, and an empty or null message produces no showError call at all.
                        addSubscribe(Observable.just(errorMessage).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<String>() {
                                    @Override
                                    public void call(String s) {
                                        if (!TextUtils.isEmpty(finalErrorMessage)) {
                                            mView.showError(finalErrorMessage);
                                        }
                                    }
                                }));
                    }
                }));
    }

    @Override
    public void bid(String itemId, String bidPrice, String bidNo) {
        Map<String, Object> params = new HashMap<>();
        params.put("itemId", itemId);
        params.put("bidPrice", bidPrice);
        params.put("bidNo", bidNo);
        Map<String, Object> para = ParamsManager.composeParams("mtop.auction.app.bid", params, "1.0");
        addSubscribe(mApiService.bid(para).flatMap(new HttpResultFunc<Object>())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object result) {
                        // Any emitted item counts as success; the payload is ignored, and failures
                        // take BaseSubscriber's default handling.
                        mView.onBidSuccess();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    @Override
    public void bidAfterRefresh(String itemId) {
        Map<String, Object> params = new HashMap<>();
        params.put("itemId", itemId);
        Map<String, Object> para = ParamsManager.composeParams("mtop.auction.app.auctionItem.bidAfter", params, "1.0");
        addSubscribe(mApiService.getBidRefresh(para).flatMap(new HttpResultFunc<BidRefreshResult>())
                .compose(SchedulersCompat.<BidRefreshResult>applyIoSchedulers())
                .subscribe(new BaseSubscriber<BidRefreshResult>() {
                    @Override
                    public void onNext(BidRefreshResult result) {
                        // A null refresh result is dropped without notifying the view.
                        if (result != null) {
                            mView.onRefreshAfterBid(result);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    @Override
    public void operationRemindOrFavorite(int itemId, final int type, final int optType) {
        final Map<String, Object> params = new HashMap<>();
        // type and optType are final so the subscriber can echo them back to the view on success.
        params.put("type", type);
        params.put("optType", optType);
        params.put("itemId", itemId);
        Map<String, Object> para = ParamsManager.composeParams("mtop.auction.app.auctionRemindOrFavorite.option", params);
        // Here the schedulers are applied before HttpResultFunc unwraps the result, the reverse of
        // the order used in the other request methods.
        addSubscribe(mApiService.optionAuctionRemindOrFavorite(para)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        mView.operationRemindOrFavoriteSuccess(type, optType);
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof ApiException) {
                            Result result = ((ApiException) e).getResult();
                            // A code whose lowercased form starts with withdraw_auction calls
                            // onCancelAuction instead of the default handler, so no generic error
                            // reaches the user; any other failure, including an ApiException with
                            // no Result, falls through to super.onError.
                            if (result != null && !TextUtils.isEmpty(result.getCode()) && (result.getCode().toLowerCase().startsWith("withdraw_auction"))) {
                                mView.onCancelAuction();
                            } else {
                                super.onError(e);
                            }
                        } else {
                            super.onError(e);
                        }
                    }
                }));
    }

    @Override
    public void checkPreOrder(String auctionId) {
        Map<String, Object> params = new HashMap<>();
        // The auction id is sent under the itemId key, the same key the other item requests use.
        params.put("itemId", auctionId);
        Map<String, Object> para = ParamsManager.composeParams("mtop.auction.deposit.order.prebuild", params, "1.0");
        addSubscribe(mApiService.checkPreOrder(para).flatMap(new HttpResultFunc<PreOrderResult>())
                .compose(SchedulersCompat.<PreOrderResult>applyIoSchedulers())
                .subscribe(new BaseSubscriber<PreOrderResult>() {
                    @Override
                    public void onNext(PreOrderResult preOrderResult) {
                        mView.onPreOrder(preOrderResult);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof ApiException) {
                            Result result = ((ApiException) e).getResult();
                            // A code starting with auth_is_error after lowercasing passes the
                            // server's message to gotoAuth, which receives it as toast text; every
                            // other failure gets the default handling.
                            if (result != null && !TextUtils.isEmpty(result.getCode()) && (result.getCode().toLowerCase().startsWith("auth_is_error"))) {
                                mView.gotoAuth(result.getMessage());
                            } else {
                                super.onError(e);
                            }
                        } else {
                            super.onError(e);
                        }
                    }
                }));
    }
}
