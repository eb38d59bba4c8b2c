/*
 * Loads a product ranking for the given timeType and rankType and pushes the result to the
 * attached view. getProductRankInfo puts both values in a parameter map and passes it with the
 * ranking API name to ParamsManager.composeParams. It then runs the ApiService call through the
 * shared scheduler transformer and HttpResultFunc and registers the subscription with
 * addSubscribe. The subscriber chooses between the data, empty and error views, and onCompleted
 * ends the refresh state.
 */
package cn.sylarel.merchants.app.main.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.main.http.ApiService;
import cn.sylarel.merchants.app.main.model.response.ProductRankingResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class ProductRankingPresenter extends BasePresenter<ProductRankingContract.View>
        implements ProductRankingContract.Presenter {

    /**
     * Created once per presenter from the HttpClientManager singleton and reused by every request
     * this presenter sends.
     */
    private ApiService mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);


    @Override
    public void getProductRankInfo(int timeType, int rankType) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("timeType", timeType);
        paramsMap.put("rankType", rankType);
        Map<String, Object> params = ParamsManager.composeParams("mtop.data.shop.prod.rank", paramsMap);
        addSubscribe(mApiService.getProdRank(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<>())
                .subscribe(new BaseSubscriber<ProductRankingResponse>() {
                    @Override
                    public void onNext(ProductRankingResponse productRankingResponse) {
                        // A null list and an empty list both lead to the empty view. On that path
                        // the refresh indicator is cleared only by onCompleted.
                        if (productRankingResponse.list != null && productRankingResponse.list.size() > 0) {
                            mView.replaceData(productRankingResponse.list);
                            mView.onRefreshComplete();
                        } else {
                            mView.showEmptyView();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Runs the base handler first, then switches the view to its error state.
                        super.onError(e);
                        mView.showErrorView();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.onRefreshComplete();
                    }
                }));
    }

    @Override
    public void getStartTipSet(final String text, final int opr) {
    }
}
