/*
 * Loads income and expense records in pages of 20, optionally for one month, and pushes each page
 * to a list view. getIncomeExpenseRecord asks for page 1 on refresh, or for the page after mPageNo
 * otherwise. The subscriber moves mPageNo only after a page arrives, then replaces or appends the
 * rows and tells the view whether more pages may exist.
 */
package cn.sylarel.merchants.app.main.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.utils.StringUtils;
import cn.sylarel.merchants.app.main.http.ApiService;

import com.sylarel.common.model.entity.IncomeExpenseRecord;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class IncomeExpenseRecordPresenter extends BasePresenter<IncomeExpenseRecordContract.View>
        implements IncomeExpenseRecordContract.Presenter {

    /**
     * The last page loaded successfully. A failed load-more leaves it unchanged, so a retry asks
     * for the same page again.
     */
    private int mPageNo = 1;
    private ApiService mApiService;

    public IncomeExpenseRecordPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    /**
     * 获取收支记录
     *
     * @param refresh 是否刷新
     * @param month   月份
     */
    @Override
    public void getIncomeExpenseRecord(final boolean refresh, String month) {
        Map<String, Object> paramsMap = new HashMap<>();
        if (StringUtils.isNotEmpty(month)) {
            paramsMap.put("month", month);
        }
        // Example: after a refresh mPageNo is 1, so a load-more asks for page 2, and on success
        // mPageNo becomes 2.
        paramsMap.put("pageNo", refresh ? 1 : mPageNo + 1);
        paramsMap.put("pageSize", 20);
        Map<String, Object> map = ParamsManager.composeParams("mtop.account.chinaums.my.flow", paramsMap, "2.0");
        addSubscribe(mApiService.getIncomeExpenseRecord(map)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<List<IncomeExpenseRecord>>())
                .subscribe(new BaseSubscriber<List<IncomeExpenseRecord>>() {
                    @Override
                    public void onNext(List<IncomeExpenseRecord> incomeExpenseRecords) {
                        if (refresh) {
                            mPageNo = 1;
                            mView.replaceData(incomeExpenseRecords);
                        } else {
                            mPageNo++;
                            mView.addData(incomeExpenseRecords);
                        }
                        // A full page of 20 means more may follow. A last page of exactly 20 rows
                        // still reports more, and the empty page that follows then turns it off.
                        mView.setHasMoreItems(incomeExpenseRecords.size() == 20);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // By the Rx contract onCompleted does not follow onError, so
                        // onRefreshComplete runs on the success path.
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
