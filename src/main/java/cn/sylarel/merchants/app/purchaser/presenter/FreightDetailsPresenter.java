/*
 * Fetches freight fee details for one item SKU, optionally for an address, through
 * "mtop.buy.postFeeDetail", and hands the result to the view.
 */
package cn.sylarel.merchants.app.purchaser.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.purchaser.http.ApiService;
import cn.sylarel.merchants.app.purchaser.model.response.FreightDetailsResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class FreightDetailsPresenter extends BasePresenter<FreightDetailsContract.View>
        implements FreightDetailsContract.Presenter {

    private ApiService mApiService;

    public FreightDetailsPresenter(){
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getFreightDetailsList(String itemSku, String areaId) {
        Map<String, Object> param = new HashMap<>();
        param.put("itemSku",itemSku);
        // An areaId of "-1" sends no addressId. areaId must not be null, because calling equals on
        // it would throw a NullPointerException.
        if (!areaId.equals("-1")){
            param.put("addressId",areaId);
        }
        // Uses the composeParams overload without a version argument.
        Map<String, Object> params = ParamsManager.composeParams("mtop.buy.postFeeDetail", param);

        // The IO schedulers are composed before HttpResultFunc unwraps the response, which is the
        // reverse of the order in FootprintListPresenter.
        addSubscribe(mApiService.getFreightDetailsList(params)
                .compose(SchedulersCompat.<FreightDetailsResponse>applyIoSchedulers())
                .flatMap(new HttpResultFunc<FreightDetailsResponse>())
                .subscribe(new BaseSubscriber<FreightDetailsResponse>() {
                    @Override
                    public void onNext(FreightDetailsResponse response) {
                        mView.showFreightDetailsList(response);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Called only when the stream completes. The error path shows the error
                        // view and does not call onRefreshComplete.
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
