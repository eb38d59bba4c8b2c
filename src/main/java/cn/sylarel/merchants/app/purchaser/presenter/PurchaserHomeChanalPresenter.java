/*
 * Loads two independent parts of a channel page: an ad list from AdvManager for position 2028 and
 * the channel list from the module ApiService. Ads go to showAds; channels fill the list view,
 * with the empty or error view for missing data or failure. Neither request uses the other's
 * result, so they can be called in any order.
 */
package cn.sylarel.merchants.app.purchaser.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.manager.AdvManager;
import cn.sylarel.lib.base.model.response.AdvResponse;
import cn.sylarel.merchants.app.purchaser.http.ApiService;
import cn.sylarel.merchants.app.purchaser.model.response.PurchaserChanalResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class PurchaserHomeChanalPresenter extends BasePresenter<PurchaserHomeChanalContract.View> implements PurchaserHomeChanalContract.Presenter {

    /**
     * Built once in the constructor; used only by getAllChanal.
     */
    private ApiService mApiService;


    public PurchaserHomeChanalPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }


    @Override
    public void getAds() {
        // The ad observable already yields AdvResponse, so it is subscribed to directly with no
        // HttpResultFunc step; errors fall to BaseSubscriber's default handling.
        addSubscribe(AdvManager.getInstance().queryAdvList(2028)
                .compose(SchedulersCompat.<AdvResponse>applyIoSchedulers())
                .subscribe(new BaseSubscriber<AdvResponse>() {
                    @Override
                    public void onNext(AdvResponse advResponse) {
                        // A null response becomes showAds(null), and a response with null items
                        // also passes null through getItems.
                        if (advResponse != null) {
                            mView.showAds(advResponse.getItems());
                        } else {
                            mView.showAds(null);
                        }
                    }
                }));
    }

    @Override
    public void getAllChanal() {
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> mapParams = ParamsManager.composeParams("mtop.uc.getBuyChannelSquare", params);
        addSubscribe(mApiService.getPurchaserAllChanals(mapParams)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<PurchaserChanalResponse>())
                .subscribe(new BaseSubscriber<PurchaserChanalResponse>() {
                    @Override
                    public void onNext(PurchaserChanalResponse response) {
                        // A null response or null list shows the empty view; an empty but non-null
                        // list still goes to replaceData.
                        if (response == null || response.getList() == null) {
                            mView.showEmptyView();
                        } else {
                            mView.replaceData(response.getList());
                        }
                    }

                    // onRefreshComplete runs only on completion; on failure onError shows the
                    // error view instead.
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.onRefreshComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.showErrorView();
                    }
                }));
    }
}
