/*
 * Fetches a merchant's previously used goods names and the saved details for one of those names,
 * and submits a goods entry to a bill, pushing each result to the attached view. Each of the three
 * calls builds a parameter map with ParamsManager.composeParams and an API name. It then runs the
 * matching ApiService request through the IO schedulers, unwraps the response with HttpResultFunc
 * and registers the subscription through addSubscribe. Only the goods-name list load opens the
 * progress dialog, but all three close it on completion or on error.
 */
package cn.sylarel.merchants.app.order.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.ApiService;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.model.request.BillGoodsRequest;
import cn.sylarel.lib.base.model.response.TradeGoodsName;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class TradeProductPresenter extends BasePresenter<TradeProductContract.View> implements TradeProductContract.Presenter {
    /**
     * Created once per presenter and shared by all three requests.
     */
    private ApiService mApiService;

    public TradeProductPresenter() {
        super();
        // Resolved from the HttpClientManager singleton while the presenter is constructed, so it
        // is ready before any load method runs.
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void loadHistoryGoodsNameList() {
        // Opened here and closed in onCompleted or onError below, so both a finished and a failed
        // request hide it.
        mView.showProgressDialog();
        // This API takes no business parameters, so an empty map goes to composeParams together
        // with the API name.
        Map<String, Object> hashMap = new HashMap();
        Map<String, Object> map = ParamsManager.composeParams("mtop.bill.getHistoryGoodsNameList", hashMap);
        addSubscribe(mApiService
                .loadHistoryGoodsNameList(map)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<TradeGoodsName>())
                .subscribe(new BaseSubscriber<TradeGoodsName>() {
                    @Override
                    public void onNext(TradeGoodsName tradeGoodsName) {
                        // A null response or a null list shows nothing; the dialog is still
                        // dismissed when the stream completes.
                        if (null != tradeGoodsName && null != tradeGoodsName.getGoodsNameList()) {
                            mView.showHistoryGoodsNameList(tradeGoodsName.getGoodsNameList());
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
    public void loadHistoryProductByGoodsName(String name) {
        Map<String, Object> hashMap = new HashMap<>();
        // The name is passed as given, with no trimming or null check here.
        hashMap.put("goodsName", name);
        Map<String, Object> map = ParamsManager.composeParams("mtop.bill.getHistoryGoodsNameInfo", hashMap);
        addSubscribe(mApiService
                .loadHistoryProductByGoodsName(map)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<BillGoodsRequest>())
                .subscribe(new BaseSubscriber<BillGoodsRequest>() {
                    @Override
                    public void onNext(BillGoodsRequest goodsRequest) {
                        // A null payload is skipped rather than forwarded to the view.
                        if (null != goodsRequest) {
                            mView.showHistoryProductInfo(goodsRequest);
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
    public void addBillProduct(BillGoodsRequest goodsRequest, final boolean isGoBack) {
        // The request object itself is the parameter source here, instead of a map.
        Map<String, Object> map = ParamsManager.composeParams("mtop.bill.confirmAddGoods", goodsRequest);
        addSubscribe(mApiService
                .addBillProduct(map)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object result) {
                        // The isGoBack flag passes straight through to the view, and the response
                        // body is never inspected.
                        mView.addProductSuccess(isGoBack);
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
