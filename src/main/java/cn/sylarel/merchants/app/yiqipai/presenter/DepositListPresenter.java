/*
 * Loads deposit orders for one status filter and feeds them to a list view, replacing its contents
 * on refresh and appending on later loads. setStatus stores the filter in mStatus, and requestData
 * reads it each time it builds a request, so the status must be set before the first load; until
 * then it stays 0.
 */
package cn.sylarel.merchants.app.yiqipai.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.yiqipai.http.ApiService;
import cn.sylarel.merchants.app.yiqipai.model.response.YiQiPaiDepositList;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class DepositListPresenter extends BasePresenter<DepositListContract.View> implements DepositListContract.Presenter {
    private ApiService mApiService;
    private int mStatus;

    public DepositListPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    public void setStatus(int status) {
        mStatus = status;
    }

    @Override
    public void requestData(final boolean isRefresh) {
        Map<String, Object> params = new HashMap<>();
        // status 6 means "all", so no filter is sent
        if (mStatus != 6) {
            params.put("status", mStatus);
        }
        Map<String, Object> para = ParamsManager.composeParams("mtop.auction.deposit.order.list", params, "1.0");
        addSubscribe(mApiService.getDepositList(para)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<List<YiQiPaiDepositList>>())
                .subscribe(new BaseSubscriber<List<YiQiPaiDepositList>>() {

                    @Override
                    public void onNext(List<YiQiPaiDepositList> depositListResult) {
                        // hasNext stays false on every path, so each successful response tells the
                        // view there are no more items.
                        boolean hasNext = false;
                        if (isRefresh) {
                            // On refresh, a null or empty list clears the view with a new empty
                            // list and shows the empty state.
                            if (depositListResult == null || depositListResult.size() == 0) {
                                mView.replaceData(new ArrayList<YiQiPaiDepositList>());
                                mView.showEmptyDataw();
                            } else {
                                mView.replaceData(depositListResult);
                            }
                        } else {
                            // When appending, null and empty responses both add an empty list
                            // instead of skipping addData, so the view is still called once per
                            // response.
                            if (depositListResult != null) {
                                if (depositListResult.size() > 0) {
                                    mView.addData(depositListResult);
                                } else {
                                    mView.addData(new ArrayList<YiQiPaiDepositList>());
                                }
                            } else {
                                mView.addData(new ArrayList<YiQiPaiDepositList>());
                            }
                        }
                        mView.setHasMoreItems(hasNext);
                        // The footer is shown after every successful response, whether or not any
                        // items arrived.
                        mView.showRecyclerViewFoot();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // The refresh indicator ends only on normal completion; the error path
                        // shows the error view instead.
                        mView.onRefreshComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The default error handling runs first, then the view switches to its
                        // error view.
                        super.onError(e);
                        mView.showErrorView();
                    }
                }));
    }

    @Override
    public void closeOrder(String orderCode, String closeReason) {

    }

    @Override
    public void refundAndCloseOrder(String orderCode, String closeReason) {

    }
}
