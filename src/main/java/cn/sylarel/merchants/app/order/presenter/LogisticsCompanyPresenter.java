/*
 * Presenter for the logistics company list: it loads pages of companies filtered by name, counts
 * the custom companies, and adds or deletes custom entries through the order API. mPageNo holds
 * the last page shown and is the only state shared between calls. A refresh requests page 1 and
 * resets it, and a load-more requests the next page and advances it only after a non-null result.
 * Add and delete only confirm success to the view and leave failures to BaseSubscriber's default
 * handling. None of these calls shows a progress dialog.
 */
package cn.sylarel.merchants.app.order.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.model.response.HttpResult;
import cn.sylarel.merchants.app.order.http.ApiService;
import cn.sylarel.merchants.app.order.model.response.LogisticsCompanyList;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class LogisticsCompanyPresenter extends BasePresenter<LogisticsCompanyContract.View> implements LogisticsCompanyContract.Presenter {

    private ApiService mApiService;
    /**
     * Last page number the view received; it starts at 1, so the first request should be a
     * refresh, or a load-more would skip straight to page 2.
     */
    private int mPageNo = 1;
    /**
     * Page size for both the list query and the count query.
     */
    private int mPageSize = 20;

    public LogisticsCompanyPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getLogisticsCompanyList(final boolean isSearch, final boolean isRefresh, final String name) {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("comName", name);
        // Example: after two load-mores mPageNo is 3, so the next load-more asks for page 4 and a
        // refresh asks for page 1.
        param.put("pageNo", isRefresh ? 1 : mPageNo + 1);
        param.put("pageSize", mPageSize);
        Map<String, Object> fields = ParamsManager.composeParams("mtop.deal.seller.logisticsCompanyList", param);
        addSubscribe(mApiService.getLogisticsCompanyList(fields)
                .compose(SchedulersCompat.<HttpResult<LogisticsCompanyList>>applyIoSchedulers())
                .flatMap(new HttpResultFunc<LogisticsCompanyList>())
                .subscribe(new BaseSubscriber<LogisticsCompanyList>() {
                    @Override
                    public void onNext(LogisticsCompanyList data) {
                        // A null payload leaves mPageNo unchanged and shows nothing, so the next
                        // load-more asks for the same page again.
                        if (data != null) {
                            if (isRefresh) {
                                mPageNo = 1;
                            } else {
                                mPageNo++;
                            }
                            mView.showLogisticsCompanyList(isSearch, isRefresh, name, data);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Errors also leave mPageNo untouched, and the view only gets a generic
                        // error callback.
                        mView.showError();
                    }

                }));

    }

    @Override
    public void getLogisticsCompanySize() {
        Map<String, Object> param = new HashMap<String, Object>();
        // Unfiltered query for the first page, used only to count the custom entries.
        param.put("comName", "");
        param.put("pageNo", 1);
        param.put("pageSize", mPageSize);
        Map<String, Object> fields = ParamsManager.composeParams("mtop.deal.seller.logisticsCompanyList", param);
        addSubscribe(mApiService.getLogisticsCompanyList(fields)
                .compose(SchedulersCompat.<HttpResult<LogisticsCompanyList>>applyIoSchedulers())
                .flatMap(new HttpResultFunc<LogisticsCompanyList>())
                .subscribe(new BaseSubscriber<LogisticsCompanyList>() {
                    @Override
                    public void onNext(LogisticsCompanyList data) {
                        // Missing data or a missing custom list counts as 0, not an error;
                        // otherwise the count is the size of that list in this one response.
                        if (data == null || data.getCustomComList() == null) {
                            mView.showLogisticsCompanySize(0);
                        } else {
                            mView.showLogisticsCompanySize(data.getCustomComList().size());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.showError();
                    }

                }));
    }

    @Override
    public void addLogisticsCompany(String comName) {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("comName", comName);
        Map<String, Object> fields = ParamsManager.composeParams("mtop.deal.seller.saveUserLogistics", param);
        addSubscribe(mApiService.addLogisticsCompany(fields)
                .compose(SchedulersCompat.<HttpResult<Object>>applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object data) {
                        mView.showAddLogisticsCompany();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures get only the default handling; the view receives no add-failed
                        // callback.
                        super.onError(e);
                    }

                }));
    }

    @Override
    public void deleteLogisticsCompany(final int position, final int rid) {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("rid", rid);
        Map<String, Object> fields = ParamsManager.composeParams("mtop.deal.seller.deleteCustomLogistics", param);
        addSubscribe(mApiService.deleteLogisticsCompany(fields)
                .compose(SchedulersCompat.<HttpResult<Object>>applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object data) {
                        // The view gets back the list position and rid that were passed to the
                        // delete request.
                        mView.showDeleteLogisticsCompany(position, rid);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                }));
    }
}
