/*
 * Loads the merchant's monthly balance summaries in pages of 12 and hands them to the view. A
 * refresh replaces the shown list, and a load-more appends to it. The page counter tracks the last
 * page actually received: a request asks for page 1 or for the counter plus one, and the counter
 * moves only when a response arrives. Each subscription is registered through addSubscribe, so the
 * base presenter holds it alongside any others.
 */
package cn.sylarel.merchants.app.main.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.main.http.ApiService;

import com.sylarel.common.model.entity.MonthlySummary;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class MonthlySummaryPresenter extends BasePresenter<MonthlySummaryContract.View> implements MonthlySummaryContract.Presenter {
    /**
     * Page number of the latest page received, not of the latest request sent.
     */
    private int mPageNo = 1;
    private ApiService mApiService;

    public MonthlySummaryPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getMonthlySummary(final boolean isRefresh) {
        Map<String, Object> paramsObj = new HashMap<>();
        // Example: after pages 1 and 2 have arrived, mPageNo is 2, so load-more asks for page 3.
        // The counter is left alone here and is updated in onNext.
        paramsObj.put("pageNo", isRefresh ? 1 : mPageNo + 1);
        paramsObj.put("pageSize", 12);
        // Unlike the product presenters, this request passes an explicit version of "1.0" to
        // composeParams.
        Map<String, Object> params = ParamsManager.composeParams("mtop.account.chinaums.month.balance", paramsObj, "1.0");
        Subscription sub = mApiService.getMonthlySummary(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<List<MonthlySummary>>())
                .subscribe(new BaseSubscriber<List<MonthlySummary>>() {
                    @Override
                    public void onNext(List<MonthlySummary> list) {
                        // A refresh resets the counter to 1 because the request asked for page 1,
                        // whatever the counter held before.
                        if (isRefresh) {
                            mPageNo = 1;
                            mView.replaceData(list);
                        } else {
                            mPageNo++;
                            mView.addData(list);
                        }
                        boolean hasMoreItems;
                        // A full page of 12 signals that more may follow. When the last page holds
                        // exactly 12, one more request is made; it returns fewer items, which
                        // turns the flag off.
                        hasMoreItems = list.size() == 12;
                        mView.setHasMoreItems(hasMoreItems);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.onRefreshComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The view's onRefreshComplete is not called on this path, only the error
                        // view.
                        mView.showErrorView();
                    }
                });
        addSubscribe(sub);
    }
}
