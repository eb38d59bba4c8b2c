/*
 * Serves the shop live screen with two independent requests: whether the shop is live now, and the
 * share configuration for that shop. Each one builds its parameters with ParamsManager, runs
 * through SchedulersCompat.applyIoSchedulers and HttpResultFunc, and registers its subscriber with
 * addSubscribe. The share request is wrapped in a progress dialog that opens before the call and
 * closes on either ending.
 */
package cn.sylarel.merchants.app.main.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.manager.ShareManager;
import cn.sylarel.lib.base.model.response.ShareInfoResult;
import cn.sylarel.merchants.app.main.http.ApiService;
import cn.sylarel.merchants.app.main.model.response.ProductLivingStatus;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class ShopLivePresenter extends BasePresenter<ShopLiveContract.View> implements ShopLiveContract.Presenter {

    private ApiService mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);

    @Override
    public void getInShopLiving(String shopId) {
        Map<String, Object> params = new HashMap<>();
        params.put("shopId", shopId);
        Map<String, Object> postParams = ParamsManager.composeParams("mtop.live.app.buyer.inshop.living", params);
        addSubscribe(mApiService.getInShopLiving(postParams)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<ProductLivingStatus>())
                .subscribe(new BaseSubscriber<ProductLivingStatus>() {
                    @Override
                    public void onNext(ProductLivingStatus shopInLiveEntity) {
                        // A null status is skipped, and errors go only to BaseSubscriber, so the
                        // view hears only of a successful, non-null result.
                        if (null != shopInLiveEntity) {
                            mView.showInShopLivingSuccess(shopInLiveEntity);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    @Override
    public void getShareInfo(String shopId) {
        // Shown before the parameters are built, so the dialog covers the whole call. onCompleted
        // and onError both dismiss it, so success and failure each close it.
        mView.showProgressDialog();
        Map<String, Object> params = new HashMap<>();
        // The share configuration is requested with the fixed type 18 together with the shopId.
        params.put("type", 18);
        params.put("shopId", shopId);
        Map<String, Object> postParams = ParamsManager.composeParams("mtop.share.conf", params);
        // This request goes through ShareManager rather than this module's ApiService.
        addSubscribe(ShareManager.getInstance().getShareInfoObServable(postParams)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<ShareInfoResult>())
                .subscribe(new BaseSubscriber<ShareInfoResult>() {
                    @Override
                    public void onNext(ShareInfoResult result) {
                        mView.showShareDialog(result);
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
}
