/*
 * Implements the bill product presenter over ApiService with three requests that share one
 * pattern. Each shows the progress dialog, composes parameters under an mtop.bill API name, routes
 * the observable through the SchedulersCompat transformer and HttpResultFunc, and registers the
 * subscription with addSubscribe. The two history loads forward data only when the response and
 * the field they need are non-null. In that case the view is left unchanged while the dialog is
 * still dismissed. The add request reports success with the caller's isGoBack flag.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.model.request.BillGoodsRequest;
import cn.sylarel.merchants.app.store.http.ApiService;
import cn.sylarel.merchants.app.store.model.response.BillGoodsName;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class BillProductPresenter extends BasePresenter<BillProductContract.View>
        implements BillProductContract.Presenter {
    /**
     * Resolved once in the constructor and shared by all three requests.
     */
    private ApiService mApiService;

    public BillProductPresenter() {
        this.mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void loadHistoryGoodsNameList() {
        mView.showProgressDialog();
        Map<String, Object> params = new HashMap<>();
        params = ParamsManager.composeParams("mtop.bill.getHistoryGoodsNameList", params);
        addSubscribe(mApiService.loadHistoryGoodsNameList(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<BillGoodsName>())
                .subscribe(new BaseSubscriber<BillGoodsName>() {
                    @Override
                    public void onNext(BillGoodsName billGoodsName) {
                        // Both the wrapper and its list are checked, so a response without a list
                        // shows nothing, while an empty but non-null list is still forwarded.
                        if (billGoodsName != null && billGoodsName.getGoodsNameList() != null) {
                            mView.showHistoryGoodsNameList(billGoodsName.getGoodsNameList());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Dismissal happens in both onCompleted and onError, so the dialog closes
                        // whichever way the stream ends.
                        super.onError(e);
                        mView.dismissProgressDialog();
                    }
                }));
    }

    @Override
    public void loadHistoryProductByGoodsName(String goodsName) {
        mView.showProgressDialog();
        Map<String, Object> params = new HashMap<>();
        // The chosen name is the only caller field; for goodsName "Tea" the map is {goodsName=Tea}
        // before composeParams wraps it.
        params.put("goodsName", goodsName);
        params = ParamsManager.composeParams("mtop.bill.getHistoryGoodsNameInfo", params);
        addSubscribe(mApiService.loadHistoryProductByGoodsName(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<BillGoodsRequest>())
                .subscribe(new BaseSubscriber<BillGoodsRequest>() {
                    @Override
                    public void onNext(BillGoodsRequest billGoodsRequest) {
                        if (billGoodsRequest != null) {
                            mView.showHistoryProductInfo(billGoodsRequest);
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
        mView.showProgressDialog();
        // The request object is passed to composeParams directly rather than being copied into a
        // map first.
        Map<String, Object> params = ParamsManager.composeParams("mtop.bill.confirmAddGoods", goodsRequest);
        addSubscribe(mApiService.addBillProduct(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // The response body is not read; the view receives only the flag it was
                        // given by the caller.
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
