/*
 * Drives the main live page by fetching an ad list, whether the shop is live right now, and a
 * login token for the seller's live session. Each result goes to the view when it arrives. Two
 * requests go through the shared ApiService with composeParams and HttpResultFunc. The ad list
 * comes straight from AdvManager without that unwrapping step. The methods do not depend on each
 * other, and each subscription is registered with addSubscribe.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.manager.AdvManager;
import cn.sylarel.lib.base.model.response.AdvResponse;
import cn.sylarel.merchants.app.store.http.ApiService;
import cn.sylarel.merchants.app.store.model.response.InShopLivingStatus;
import cn.sylarel.merchants.app.store.model.response.ZalreRexTokenData;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class MyLivePresenter extends BasePresenter<MyLiveContract.View> implements MyLiveContract.Presenter {
    private ApiService mApiService;

    public MyLivePresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getAdvResult() {
        // Queries ads for the fixed slot 1025. There is no onError override here, so failures get
        // only BaseSubscriber's default handling.
        addSubscribe(AdvManager.getInstance().queryAdvList(1025)
                .compose(SchedulersCompat.<AdvResponse>applyIoSchedulers())
                .subscribe(new BaseSubscriber<AdvResponse>() {
                    @Override
                    public void onNext(AdvResponse advResponse) {
                        // The view is called only for a non-null response with at least one item;
                        // an empty or missing list leaves the view unchanged.
                        if (advResponse != null) {
                            if (advResponse.getItems() != null && advResponse.getItems().size() > 0) {
                                mView.showAdvList(advResponse.getItems());
                            }
                        }
                    }
                }));
    }

    @Override
    public void getInShopLivingStatus() {
        // The status call takes no arguments of its own, so an empty map is composed.
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> composeParams = ParamsManager.composeParams("mtop.live.app.seller.inshop.living.status", params);
        addSubscribe(mApiService.getInShopLivingStatus(composeParams)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<InShopLivingStatus>())
                .subscribe(new BaseSubscriber<InShopLivingStatus>() {
                    @Override
                    public void onNext(InShopLivingStatus response) {
                        mView.showInShopLivingStatusSuccess(response);
                    }

                    // Errors stop here: super.onError is not called and the view is not told, so a
                    // failed status check leaves the page as it was.
                    @Override
                    public void onError(Throwable throwable) {
                    }
                }));
    }

    @Override
    public void getSellerLiveLoginToken() {
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> composeParams = ParamsManager.composeParams("mtop.live.app.seller.live.login.token", params);
        addSubscribe(mApiService.getSellerLiveLoginToken(composeParams)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<ZalreRexTokenData>())
                .subscribe(new BaseSubscriber<ZalreRexTokenData>() {
                    @Override
                    public void onNext(ZalreRexTokenData response) {
                        // A null payload is skipped instead of passing a null token to the view.
                        if (response != null) {
                            mView.showSellerLiveLoginToken(response.getToken());
                        }
                    }

                    // Failures are passed on to BaseSubscriber's own error handling.
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                }));
    }
}
