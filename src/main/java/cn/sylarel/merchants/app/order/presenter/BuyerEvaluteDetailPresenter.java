/*
 * Presenter for the buyer evaluation detail list, built on BasePresenter with the order ApiService
 * fetched once from the shared HttpClientManager at construction. It keeps paging state that
 * starts at page 1 with 10 items per page and no refresh pending.
 */
package cn.sylarel.merchants.app.order.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.merchants.app.order.http.ApiService;

public class BuyerEvaluteDetailPresenter extends BasePresenter<BuyerEvaluteDetailContract.View> implements BuyerEvaluteDetailContract.Presenter {

    private int mPageNo = 1;
    private int mPageSize = 10;
    private boolean mIsRefresh = false;
    private ApiService mApiService;

    public BuyerEvaluteDetailPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getBuyerEvaluteDetail(String orderId) {
    }
}
