/*
 * Loads a page of buyers who visited the current shop, plus an advert list, and pushes both to the
 * bound view. requestData builds parameters from the shop id, a time range and a page number,
 * calls the API service, and on success either replaces the list (refresh) or appends to it
 * (load-more). mPageNo is shared between building the request and the success callback, so each
 * load-more asks for the page after the last one applied.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.manager.AdvManager;
import cn.sylarel.lib.base.manager.ShopManager;
import cn.sylarel.lib.base.model.response.AdvResponse;
import cn.sylarel.merchants.app.store.http.ApiService;
import cn.sylarel.merchants.app.store.model.response.FansPageData;
import cn.sylarel.merchants.app.store.model.response.Visitor;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

/**
 * 访问义采宝店铺的顾客
 */
@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class VisitorYicaibaoPresenter extends BasePresenter<VisitorYicaibaoContract.View> implements VisitorYicaibaoContract.Presenter {
    /**
     * The last page applied to the view. It only advances in onNext, so a failed load-more leaves
     * it unchanged and a retry asks for the same page. For example, after a refresh it is 1, the
     * next load-more requests page 2, and on success it becomes 2.
     */
    private int mPageNo = 1;
    private int mPageSize = 20;
    private boolean mIsRefresh = false;
    private ApiService mApiService;

    public VisitorYicaibaoPresenter(){
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void requestData(final boolean isRefresh, String timeRange){
        // onNext chooses between replacing and appending by the argument, so if calls overlap,
        // each response is applied by its own call's flag.
        this.mIsRefresh = isRefresh;
        Map<String, Object> params = new HashMap<>();
        params.put("shopId", ShopManager.getInstance().getShopId());
        params.put("type", "0");
        params.put("i18n", timeRange);
        params.put("pageNo", this.mIsRefresh ? 1 : mPageNo + 1);
        params.put("pageSize", mPageSize);

        // Pairs the parameters with the remote method name before the call.
        Map<String, Object> integratedParams = ParamsManager.composeParams("mtop.shop.store.getVisitorsList", params);
        addSubscribe(mApiService.getVisitorList(integratedParams)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<FansPageData<Visitor>>())
                .subscribe(new BaseSubscriber<FansPageData<Visitor>>(){
                    @Override
                    public void onNext(FansPageData<Visitor> fansPageData) {
                        // A refresh resets the counter, replaces the list and also calls
                        // ShopManager.refreshVisitorAndFans. A load-more only appends.
                        if(isRefresh){
                            mPageNo = 1;
                            mView.replaceData(fansPageData.getList());
                            ShopManager.getInstance().refreshVisitorAndFans();
                        }else{
                            mPageNo++;
                            mView.addData(fansPageData.getList());
                        }
                        // The total is read from the page info of every response, so it updates on
                        // both refresh and load-more.
                        mView.showVisitorTotal(String.format("共%d位采购商访问义采宝店铺", fansPageData.getPage().getTotalCount()));
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // The view hears that the refresh ended only on normal completion. The
                        // error path shows the error view instead.
                        mView.onRefreshComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.showErrorView();
                    }
                }));
    }

    @Override
    public void getAdvResult() {
        addSubscribe(AdvManager.getInstance().queryAdvList(1016)
                .compose(SchedulersCompat.<AdvResponse>applyIoSchedulers())
                .subscribe(new BaseSubscriber<AdvResponse>() {
                    @Override
                    public void onNext(AdvResponse advResponse) {
                        // A null response still reaches the view as null, so showAdvList must
                        // accept null.
                        if(advResponse != null){
                            mView.showAdvList(advResponse.getItems());
                        }else{
                            mView.showAdvList(null);
                        }
                    }
                }));
    }
}
