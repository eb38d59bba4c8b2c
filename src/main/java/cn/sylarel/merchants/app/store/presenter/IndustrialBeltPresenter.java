/*
 * Loads the shop's industrial-belt qualification data, fetches a support chat account id and
 * fetches a customer WeChat record, passing each result to the attached view. Each method builds a
 * parameter map, wraps it with ParamsManager.composeParams under an operation name, calls the
 * matching ApiService method and registers the subscription through addSubscribe. The three
 * requests do not depend on each other, so they can be called in any order. Only getWechatImage
 * drives the progress dialog.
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
import cn.sylarel.lib.base.model.event.WeChatInfo;
import cn.sylarel.merchants.app.store.http.ApiService;
import cn.sylarel.merchants.app.store.model.response.IndustrialBeltResponse;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.sylarel.common.model.response.CustomerServiceResponse;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

/**
 * 查看产业带资质
 */
@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class IndustrialBeltPresenter extends BasePresenter<IndustrialBeltContract.View> implements IndustrialBeltContract.Presenter {
    @Override
    public void getIndustrialBelt() {
        // The shop id is read from the ShopManager singleton at call time, so the request targets
        // whichever shop is current when this runs.
        Map<String, Object> objectMap = new HashMap<>();
        objectMap.put("shopId", ShopManager.getInstance().getShopId());
        Map<String, Object> map = ParamsManager.composeParams("mtop.shop.industrialBelt.vip.init", objectMap);
        addSubscribe(HttpClientManager.getInstance().getApiService(ApiService.class).getIndustrialBeltBen(map)
                .flatMap(new HttpResultFunc<IndustrialBeltResponse>())
                .compose(SchedulersCompat.<IndustrialBeltResponse>applyIoSchedulers()).subscribe(new BaseSubscriber<IndustrialBeltResponse>() {
                    @Override
                    public void onNext(IndustrialBeltResponse beltResponse) {
                        // Only a successful item reaches the view; failures are left to
                        // BaseSubscriber's onError and the view gets no callback.
                        mView.showIndustrialBelt(beltResponse);
                    }
                }));

    }

    @Override
    public void requestCustomService() {
        Map<String, Object> objectMap = new HashMap<>();
        objectMap.put("scenes", 0);
        Map<String, Object> map = ParamsManager.composeParams("mtop.im.getSupportIMAccid", objectMap);
        addSubscribe(HttpClientManager.getInstance().getApiService(ApiService.class).getCustomerService(map)
                .flatMap(new HttpResultFunc<CustomerServiceResponse>())
                .compose(SchedulersCompat.<CustomerServiceResponse>applyIoSchedulers()).subscribe(new BaseSubscriber<CustomerServiceResponse>() {
                    @Override
                    public void onNext(CustomerServiceResponse customerServiceResponse) {
                        // Only the accid field of the response is handed on, so the view never
                        // sees the rest of CustomerServiceResponse.
                        mView.showSpecializedCustomService(customerServiceResponse.getAccid());
                    }
                }));
    }

    @Override
    public void getWechatImage() {
        // Shown before the request is built; onCompleted and onError below are the two paths that
        // close it.
        mView.showProgressDialog();
        Map<String, Object> objectMap = new HashMap<>();
        objectMap.put("userRole", "4");
        Map<String, Object> map = ParamsManager.composeParams("mtop.app.wechat.customer.get", objectMap);
        addSubscribe(HttpClientManager.getInstance().getApiService(ApiService.class).getWeChatPicInfo(map)
                .compose(SchedulersCompat.<String>applyIoSchedulers())
                .flatMap(new HttpResultFunc<String>())
                .subscribe(new BaseSubscriber<String>() {
                    @Override
                    public void onNext(String o) {
                        // The reply is a raw JSON string; a null or empty one is ignored and no
                        // dialog is shown.
                        if (o != null && !TextUtils.isEmpty(o)) {
                            try {
                                // A new Gson is built per reply; malformed JSON throws
                                // JsonParseException, which is caught so the stream still
                                // completes and the progress dialog still closes.
                                WeChatInfo weChatInfo = new Gson().fromJson(o, WeChatInfo.class);
                                mView.showWechatDialog(weChatInfo);
                            } catch (JsonParseException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Runs after onNext, so the dialog closes whether or not the JSON parsed.
                        mView.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.dismissProgressDialog();
                    }
                }));
    }
}
