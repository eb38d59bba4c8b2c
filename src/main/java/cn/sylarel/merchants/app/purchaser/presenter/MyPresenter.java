/*
 * Serves MyContract.View with five independent requests. Each builds parameters with
 * ParamsManager.composeParams and a method name, calls a service method that returns an
 * observable, applies the IO schedulers, unwraps the server result with HttpResultFunc where the
 * stream needs it, and registers the subscription with addSubscribe. Results reach the view
 * through the inherited mView, some after being stored in AccountManager or AdvManager. Requests
 * that open a progress dialog close it only when the stream ends.
 */
package cn.sylarel.merchants.app.purchaser.presenter;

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
import cn.sylarel.lib.base.model.response.BuyerInfo;
import cn.sylarel.merchants.app.purchaser.http.ApiService;
import cn.sylarel.merchants.app.purchaser.model.response.DuibaUrl;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class MyPresenter extends BasePresenter<MyContract.View>
        implements MyContract.Presenter {

    /**
     * Built once in the constructor from the module's ApiService; refreshAccountInfo fetches the
     * base library's ApiService on every call instead.
     */
    private ApiService mApiService;


    public MyPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getWechatImage() {
        mView.showProgressDialog();
        Map<String, Object> params = new HashMap<>();
        // userRole is put as the string "2", not as a number.
        params.put("userRole", "2");
        Map<String, Object> mapParams = ParamsManager.composeParams("mtop.app.wechat.customer.get", params);
        addSubscribe(mApiService.getWeChatPicInfo(mapParams)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<String>())
                .subscribe(new BaseSubscriber<String>() {
                    @Override
                    public void onNext(String result) {
                        // A null or empty body returns without any view call; the dialog still
                        // waits for onCompleted to close it.
                        if (result == null || TextUtils.isEmpty(result)) {
                            return;
                        }
                        // HttpResultFunc delivers the payload as a raw JSON string, so it is
                        // parsed here; malformed JSON is caught as JsonParseException, printed,
                        // and no dialog is shown.
                        try {
                            Gson gson = new Gson();
                            WeChatInfo weChatInfo = gson.fromJson(result, WeChatInfo.class);
                            mView.showWechatDialog(weChatInfo);
                        } catch (JsonParseException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onCompleted() {
                        // super runs first so BaseSubscriber's own handling still happens before
                        // the dialog is dismissed.
                        super.onCompleted();
                        mView.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.dismissProgressDialog();
                    }
                }));
    }

    @Override
    public void getShareImage() {
        // PURCHASING maps to position 2004 and SUPPLIER to 1004; any other account type keeps 0,
        // which is still sent to queryAdvList.
        AccountType type = AccountManager.getInstance().getCurrentAccountType();
        int position = 0;
        if(type == AccountType.PURCHASING){
            position = 2004;
        }else if(type == AccountType.SUPPLIER){
            position = 1004;
        }
        addSubscribe(AdvManager.getInstance().queryAdvList(position)
                .compose(SchedulersCompat.<AdvResponse>applyIoSchedulers())
                .subscribe(new BaseSubscriber<AdvResponse>() {
                    // This override does not call super.onError, so base error handling is skipped
                    // and showImage is never called on failure.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(AdvResponse advResponse) {
                        // A response with at least one item is saved as share data; a null
                        // response or a null or empty item list goes to saveNoShare, and showImage
                        // runs only after the store is updated.
                        if (advResponse != null && advResponse.getItems() != null && !advResponse.getItems().isEmpty()) {
                            AdvManager.getInstance().saveShare(advResponse);
                        } else {
                            AdvManager.getInstance().saveNoShare();
                        }
                        mView.showImage();
                    }
                }));
    }

    @Override
    public void getDuibaAutoLoginUrl() {
        // As in getWechatImage, the dialog is closed only in onCompleted or onError, so a missing
        // URL still closes it when the stream ends.
        mView.showProgressDialog();
        Map<String, Object> map = new HashMap<>();
        String method = "mtop.user.getDuibaAutoLoginUrl";
        Map<String, Object> params = ParamsManager.composeParams(method, map);
        addSubscribe(mApiService.getDuibaUrl(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<DuibaUrl>())
                .subscribe(new BaseSubscriber<DuibaUrl>() {
                    @Override
                    public void onNext(DuibaUrl duibaUrl) {
                        // The view navigates only for a non-null result with a non-empty URL;
                        // otherwise the request ends without a view call.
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
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.dismissProgressDialog();
                    }
                }));
    }

    @Override
    public void flushSubscribe(String indexId) {
        // Fire-and-forget: the indexId argument goes under the key name, the result is ignored and
        // no view method is called.
        Map<String, Object> params = new HashMap<>();
        params.put("name", indexId);
        Map<String, Object> map = ParamsManager.composeParams("mtop.shop.store.flushSubscribe", params);
        // HttpResultFunc is applied here before the scheduler transformer, the reverse of the
        // order used by the other requests in this class.
        addSubscribe(mApiService.flushSubscribe(map)
                .flatMap(new HttpResultFunc<Object>())
                .compose(SchedulersCompat.<Object>applyIoSchedulers())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                    }
                }));
    }

    @Override
    public void refreshAccountInfo() {
        Map<String, Object> map = new HashMap<>();
        String method = "mtop.user.getBuyerInfo";
        // Unlike the other calls here, composeParams gets a third argument, "2.0".
        Map<String, Object> params = ParamsManager.composeParams(method, map, "2.0");
        addSubscribe(HttpClientManager.getInstance().getApiService(cn.sylarel.lib.base.http.ApiService.class)
                .getBuyerInfo(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<BuyerInfo>())
                .subscribe(new BaseSubscriber<BuyerInfo>() {
                    @Override
                    public void onNext(BuyerInfo buyerInfo) {
                        // A non-null BuyerInfo is saved, and its country code is saved separately
                        // only when non-empty; showAccountInfo is then called even with null, so
                        // the view must accept null.
                        if (buyerInfo != null) {
                            AccountManager.getInstance().saveBuyerInfo(buyerInfo);
                            if (!TextUtils.isEmpty(buyerInfo.getCountryCode())) {
                                AccountManager.getInstance().saveInternationalCode(buyerInfo.getCountryCode());
                            }
                        }
                        mView.showAccountInfo(buyerInfo);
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
}
