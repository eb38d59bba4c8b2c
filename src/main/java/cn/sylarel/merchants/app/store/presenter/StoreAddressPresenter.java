/*
 * Loads and updates the current shop's address and fetches the list of markets for a city. Each
 * method builds parameters, wraps them with ParamsManager.composeParams under a service method
 * name and obtains ApiService from HttpClientManager for that call. It then delivers the result to
 * mView from a BaseSubscriber registered with addSubscribe. The two address calls show a progress
 * dialog and close it on completion or error. The market lookup shows no dialog and hands the
 * caller's check flag back to the view unchanged.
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
import cn.sylarel.merchants.app.store.http.ApiService;
import cn.sylarel.merchants.app.store.model.request.UpdateAddressRequest;
import cn.sylarel.merchants.app.store.model.response.ShopMarket;
import cn.sylarel.merchants.app.store.model.response.StoreAddress;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class StoreAddressPresenter extends BasePresenter<StoreAddressContract.View> implements StoreAddressContract
        .Presenter {
    /**
     * 修改地址
     *
     * @param request 修改请求
     */
    @Override
    public void updateStoreAddress(UpdateAddressRequest request) {
        mView.showProgressDialog();
        // The update request object is passed to composeParams directly instead of being copied
        // into a map.
        Map<String, Object> composeParams = ParamsManager.composeParams("mtop.shop.store.modifyShopArrdNew", request);
        addSubscribe(HttpClientManager.getInstance().getApiService(ApiService.class)
                .updateStoreAddress(composeParams)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object result) {
                        // The result body is ignored; any emission from the update call is
                        // reported as success.
                        mView.updateAddressSuccess();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mView != null) {
                            mView.dismissProgressDialog();
                        }
                    }
                }));
    }

    /**
     * 获取店铺地址
     */
    @Override
    public void getStoreAddress() {
        // The dialog opened here is closed in onCompleted, or in onError when mView is non-null.
        mView.showProgressDialog();
        Map<String, Object> hashMap = new HashMap<>();
        // The shop id is read from the ShopManager singleton at call time, so this loads the
        // address of whichever shop is current then.
        hashMap.put("shopId", ShopManager.getInstance().getShopId());
        Map<String, Object> composeParams = ParamsManager.composeParams("mtop.shop.store.getShopArrdNew", hashMap);
        addSubscribe(HttpClientManager.getInstance().getApiService(ApiService.class)
                .getStoreAddress(composeParams)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<StoreAddress>())
                .subscribe(new BaseSubscriber<StoreAddress>() {
                    @Override
                    public void onNext(StoreAddress result) {
                        mView.showStoreAddress(result);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mView != null) {
                            mView.dismissProgressDialog();
                        }
                    }
                }));
    }

    /**
     * 获取市场信息
     *
     * @param mCode 城市码
     * @param check 回传给视图的标记
     */
    @Override
    public void getShopMarket(final String mCode, final boolean check) {
        Map<String, Object> hashMap = new HashMap<>();
        // mCode is sent under the "city" key.
        hashMap.put("city", mCode);
        Map<String, Object> composeParams = ParamsManager.composeParams("mtop.external.base.getMarketsNew", hashMap);
        addSubscribe(HttpClientManager.getInstance().getApiService(ApiService.class)
                .getShopMarket(composeParams)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<List<ShopMarket>>())
                .subscribe(new BaseSubscriber<List<ShopMarket>>() {

                    @Override
                    public void onNext(List<ShopMarket> result) {
                        // A null or empty list takes the showMarketNull branch. Otherwise names
                        // are collected in list order, so names.get(i) is the name of
                        // result.get(i). For example, three markets give a three-element name list
                        // aligned by index.
                        if (result != null && result.size() > 0) {
                            List<String> listName = new ArrayList<>();
                            for (int i = 0; i < result.size(); i++) {
                                ShopMarket shopMarket = result.get(i);
                                TextUtils.equals(mCode, shopMarket.getId());
                                listName.add(shopMarket.getName());
                            }
                            // check travels unchanged from the call into whichever of the two view
                            // callbacks runs.
                            mView.showMarket(result, listName, check);
                        } else {
                            mView.showMarketNull(check);
                        }
                    }
                }));
    }
}
