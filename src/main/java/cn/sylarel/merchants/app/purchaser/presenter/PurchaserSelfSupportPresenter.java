/*
 * Loads four independent blocks of the self-support buyer screen: buyer config, buyer behavior for
 * a scene, store product recommendations, and main icon background pictures. Each method builds a
 * parameter map and wraps it with ParamsManager.composeParams under a fixed API name.
 * HttpResultFunc then unwraps the server result, and the subscription is handed to addSubscribe so
 * it shares BasePresenter's lifecycle. The four methods share no state and can be called in any
 * order. Only the buyer-config load reports completion or failure to the view.
 */
package cn.sylarel.merchants.app.purchaser.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.model.response.BuyerBehavior;
import cn.sylarel.lib.base.model.response.EmptyPageData;
import cn.sylarel.lib.base.model.response.MainIconResponse;
import cn.sylarel.lib.base.model.response.SelfSupportProdRecmdResponse;
import cn.sylarel.merchants.app.purchaser.http.ApiService;
import cn.sylarel.merchants.app.purchaser.model.response.SelfSupporBuyerConfig;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class PurchaserSelfSupportPresenter extends BasePresenter<PurchaserSelfSupportContract.View> implements PurchaserSelfSupportContract.Presenter {

    private boolean mIsRefresh = false;
    private int mPageNo = 1;
    private ApiService mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);

    @Override
    public void getBuyerConfig() {
        // The config request has no business parameters, but the empty map still goes through
        // composeParams.
        Map<String, Object> map = new HashMap<>();
        map = ParamsManager.composeParams("mtop.index.buyer.ycbbusiness.config.get", map);
        addSubscribe(mApiService.getSelfsupporBuyerConfig(map).compose(SchedulersCompat.<SelfSupporBuyerConfig>applyIoSchedulers())
                .flatMap(new HttpResultFunc<SelfSupporBuyerConfig>())
                        .subscribe(new BaseSubscriber<SelfSupporBuyerConfig>() {
                            @Override
                            public void onNext(SelfSupporBuyerConfig response) {
                                mView.showBuyerConfig(response);
                            }

                            // onCompleted follows a successful emission, so the refresh indicator
                            // is cleared on success. On error, the onError path below runs
                            // instead.
                            @Override
                            public void onCompleted() {
                                mView.onRefreshComplete();
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Runs BaseSubscriber's shared error handling first, then tells
                                // the view the load failed.
                                super.onError(e);
                                mView.showFailed();
                            }
                        }));
    }

    @Override
    public void getBuyerBehavior(int scenes) {
        Map<String, Object> map = new HashMap<>();
        map.put("scenes", scenes);
        map = ParamsManager.composeParams("mtop.user.buyer.behavior.get", map);

        addSubscribe(mApiService.getBuyerBehavior(map).compose(SchedulersCompat.<EmptyPageData<BuyerBehavior>>applyIoSchedulers())
                .flatMap(new HttpResultFunc<EmptyPageData<BuyerBehavior>>())
                .subscribe(new BaseSubscriber<EmptyPageData<BuyerBehavior>>() {
                    @Override
                    public void onNext(EmptyPageData<BuyerBehavior> response) {
                        // No null or empty check is made here, unlike in getMainIcons.
                        mView.showBuyerBehavior(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    @Override
    public void getProdRecmd() {
        Map<String, Object> map = new HashMap<>();
        // type is sent as the string "7", not as an integer.
        map.put("type", "7");
        // Unlike the other requests in this class, this one passes "4.0" as a third argument to
        // composeParams.
        map = ParamsManager.composeParams("mtop.shop.store.prodRecmd", map,"4.0");

        addSubscribe(mApiService.getSelfSupportProdRecmd(map).compose(SchedulersCompat.<SelfSupportProdRecmdResponse>applyIoSchedulers())
                .flatMap(new HttpResultFunc<SelfSupportProdRecmdResponse>())
                .subscribe(new BaseSubscriber<SelfSupportProdRecmdResponse>() {
                    @Override
                    public void onNext(SelfSupportProdRecmdResponse response) {
                        // The response reaches the view unfiltered.
                        mView.getSuccessProdRecmd(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    @Override
    public void getMainIcons() {
        Map<String, Object> map = new HashMap<>();
        // type is again a string, here "9".
        map.put("type", "9");
        map = ParamsManager.composeParams("mtop.index.navigateicons.bgpics.get", map);

        // This uses the base library's ApiService, a different interface from the field. Its
        // subscription is passed to addSubscribe, so it is tracked with the others.
        addSubscribe(HttpClientManager.getInstance().getApiService(cn.sylarel.lib.base.http.ApiService.class)
                .getMainIconResources(map).flatMap(new HttpResultFunc<MainIconResponse>())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<MainIconResponse>() {
                    @Override
                    public void onNext(MainIconResponse response) {

                        // The view is updated only when bgPics holds at least one entry. A null
                        // response, a null list or an empty list all leave the current icons as
                        // they are.
                        if (response != null && response.getBgPics() != null && response.getBgPics().size() > 0) {
                            List<String> nativeImgs = response.getBgPics();
                            mView.showMainIcons(nativeImgs);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }));
    }
}
