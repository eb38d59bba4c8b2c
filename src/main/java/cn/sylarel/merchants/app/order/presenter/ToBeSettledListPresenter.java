/*
 * Loads the pending-settlement list page by page for a view, with the settlement type chosen
 * through setSettledType before a request. requestSettledList builds the page query and sends it
 * through ApiService. Its subscriber replaces the view's list on a refresh or appends on a
 * load-more, then sets the more-items flag from the size of the page received. mPageNo is the only
 * state carried between responses and moves only when one arrives, so a failed load-more asks for
 * the same page again.
 */
package cn.sylarel.merchants.app.order.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.order.http.ApiService;
import cn.sylarel.merchants.app.order.model.response.SettledBean;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class ToBeSettledListPresenter extends BasePresenter<ToBeSettledListContract.View> implements ToBeSettledListContract.Presenter {
    /**
     * Fetched once in the constructor and used for each list request.
     */
    private ApiService mApiService;
    /**
     * Last page loaded; a load-more asks for one past it.
     */
    private int mPageNo = 1;
    /**
     * Also the test for whether more pages exist.
     */
    private final int mPageSize = 20;
    //上拉加载更多时为false
    private boolean mIsRefresh = false;
    /**
     * Default 0 is sent when setSettledType was never called.
     */
    private int settledType = 0;

    public ToBeSettledListPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void setSettledType(int settledType) {
        // Read on the next requestSettledList call only.
        this.settledType = settledType;
    }

    @Override
    public void requestSettledList(final boolean isRefresh) {
        mIsRefresh = isRefresh;
        Map<String, Object> params = new HashMap<>();
        // Example: with mPageNo 2, a load-more asks for page 3 and a refresh asks for page 1.
        params.put("pageNo", mIsRefresh ? 1 : mPageNo + 1);
        params.put("pageSize", mPageSize);
        params.put("type", settledType);
        // The map goes to ParamsManager with the settlement-list API name and version 1.0.
        Map<String, Object> queryParams = ParamsManager.composeParams("mtop.account.waitsettle.list", params, "1.0");
        addSubscribe(mApiService.getSettledList(queryParams)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<List<SettledBean>>())
                .subscribe(new BaseSubscriber<List<SettledBean>>() {
                    @Override
                    public void onNext(List<SettledBean> settledBeans) {
                        // Branches on the captured argument, not on mIsRefresh, which a later call
                        // may have changed.
                        if (isRefresh) {
                            //刷新
                            mPageNo = 1;
                            // A null list on refresh clears the view through an empty replacement.
                            if (settledBeans == null) {
                                mView.replaceData(new ArrayList<SettledBean>());
                            } else {
                                mView.replaceData(settledBeans);
                            }
                        } else {
                            //加载更多
                            mPageNo++;
                            if (settledBeans == null) {
                                mView.addData(new ArrayList<SettledBean>());
                            } else {
                                mView.addData(settledBeans);
                            }
                        }

                        //显示界面数据
                        if (settledBeans == null) {
                            // A null list ends paging even on a load-more.
                            mView.setHasMoreItems(false);
                        } else {
                            // A full page means more may follow. Example: 20 items gives true and
                            // 13 gives false. When the total is an exact multiple of 20, one extra
                            // load comes back empty.
                            mView.setHasMoreItems(settledBeans.size() == mPageSize);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        //显示刷新圆圈消失
                        mView.onRefreshComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // onRefreshComplete is not called on this path.
                        mView.showErrorView();
                    }
                }));
    }
}
