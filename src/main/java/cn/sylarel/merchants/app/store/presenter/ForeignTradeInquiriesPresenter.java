/*
 * Backs the inquiry screen with three independent requests. getWechatImage parses a JSON string
 * into WeChatInfo for a dialog. getStoreInfo caches the shop's auth and VIP types in
 * SharedPreferences and then passes the shop info to the view. initShopDetail loads the
 * foreign-trade shop detail for the current shop id. Only getWechatImage shows a progress dialog.
 */
package cn.sylarel.merchants.app.store.presenter;

import android.text.TextUtils;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.manager.ShopManager;
import cn.sylarel.lib.base.model.InitForeignTradeShop;
import cn.sylarel.lib.base.model.SharedPreferencesManagerKey;
import cn.sylarel.lib.base.model.event.WeChatInfo;
import cn.sylarel.lib.base.utils.SharedPreferencesManager;
import cn.sylarel.merchants.app.store.http.ApiService;
import cn.sylarel.merchants.app.store.model.response.ShopBasicInfo;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

/**
 * 询盘
 */
@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class ForeignTradeInquiriesPresenter extends BasePresenter<ForeignTradeInquiriesContract.View> implements ForeignTradeInquiriesContract.Presenter {
    private ApiService mApiService;

    public ForeignTradeInquiriesPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getWechatImage() {
        mView.showProgressDialog();
        Map<String, Object> params = new HashMap<>();
        // Fixed value sent as userRole with the request.
        params.put("userRole", "41");
        Map<String, Object> paramsFromServer = ParamsManager.composeParams("mtop.app.wechat.customer.get", params);
        addSubscribe(mApiService.getWeChatPicInfo(paramsFromServer)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<>())
                .subscribe(new BaseSubscriber<String>() {
                    @Override
                    public void onNext(String data) {
                        // The payload arrives as a string and is parsed here with Gson. A null or
                        // empty string shows no dialog, and onCompleted still dismisses the
                        // progress dialog.
                        if (data != null && !TextUtils.isEmpty(data)) {
                            try {
                                WeChatInfo result = new Gson().fromJson(data, WeChatInfo.class);
                                mView.showWechatDialog(result);
                            } catch (JsonParseException e) {
                                // A malformed payload is only printed; the view gets no dialog and
                                // no error.
                                e.printStackTrace();
                            }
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
    public void getStoreInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("factor", 0);
        // The third argument "2.0" is passed to composeParams along with factor 0.
        Map<String, Object> paramsFromServer = ParamsManager.composeParams("mtop.shop.store.shopHome", params, "2.0");
        addSubscribe(mApiService.queryShopInfo(paramsFromServer)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<>())
                .subscribe(new BaseSubscriber<ShopBasicInfo>() {
                    @Override
                    public void onNext(ShopBasicInfo data) {
                        if (data != null) {
                            // Caches the auth type under STORE_AUTH and the VIP service type under
                            // IS_VIP before the view is updated. Only the string write is guarded,
                            // so a failure there still lets the view receive the data.
                            SharedPreferencesManager.putInteger(SharedPreferencesManagerKey.STORE_AUTH, data.getAuthType());
                            try {
                                SharedPreferencesManager.putString(SharedPreferencesManagerKey.IS_VIP, data.getVipServiceType());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Called even when data is null, so showShopBaseInfo must accept null.
                        mView.showShopBaseInfo(data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    @Override
    public void initShopDetail() {
        Map<String, Object> params = new HashMap<>();
        // The shop id comes from the ShopManager singleton, not from a caller argument.
        params.put("id", ShopManager.getInstance().getShopId());
        Map<String, Object> paramsFromServer = ParamsManager.composeParams("mtop.shop.store.initForeignTradeShop", params);
        addSubscribe(mApiService.initShopDetail(paramsFromServer)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<>())
                .subscribe(new BaseSubscriber<InitForeignTradeShop>() {

                    // No onError override, so failures get only the BaseSubscriber default
                    // handling.
                    @Override
                    public void onNext(InitForeignTradeShop initForeignTradeShop) {
                        mView.showInitShopDetail(initForeignTradeShop);
                    }

                }));
    }
}
