/*
 * Loads keyword search results one page at a time. A refresh asks for page 1 with an empty
 * requestId and replaces the list. A load-more asks for mPageNo + 1, sends back the requestId of
 * the last reply that had items, and appends to the list. mPageNo and requestId change only when a
 * reply holds items, so an empty or failed page is asked for again at the same number. A page of
 * ten or more items tells the view more may follow.
 */
package cn.sylarel.merchants.app.safe.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.safe.http.ApiService;
import cn.sylarel.merchants.app.safe.model.response.YiqichaSearchResultResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("0c7338f6dfc51e5efc7acd686b94611f-classes")
public class SearchResultPresenter extends BasePresenter<SearchResultContract.View> implements SearchResultContract.Presenter {
    private ApiService mApiService;
    /**
     * This records the flag of the most recent getSearchList call; each reply uses the flag of
     * its own request.
     */
    private Boolean mIsRefresh = false;
    /**
     * Number of the last page actually shown; it starts at 1 and changes only inside a non-empty
     * reply.
     */
    private int mPageNo = 1;
    /**
     * responseId of the last reply that had items, echoed back on load-more and replaced by an
     * empty string on refresh.
     */
    private String requestId = "";

    public SearchResultPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);

    }

    @Override
    public void getSearchList(String keyword, final boolean isRefresh) {
        mIsRefresh = isRefresh;
        if (isRefresh) {
            mView.showLoadingView();
        }
        Map<String, Object> param = new HashMap<>();
        // Example: after a refresh that showed page 1, a load-more sends the stored requestId with
        // pageNo 2. On success mPageNo becomes 2, so the next load-more sends 3.
        param.put("requestId", mIsRefresh ? "" : requestId);
        param.put("searchKeyword", keyword);
        param.put("pageNo", mIsRefresh ? 1 : mPageNo + 1);
        // Kept equal to the threshold checked below, so a full page of 10 is what signals that
        // another page may exist.
        param.put("pageSize", 10);
        Map<String, Object> paramMap = ParamsManager.composeParams("mtop.search.app.enterprise.credit.search", param);
        addSubscribe(mApiService.getYiqichaSearchResultList(paramMap).compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<YiqichaSearchResultResponse>())
                .subscribe(new BaseSubscriber<YiqichaSearchResultResponse>() {
                    @Override
                    public void onNext(YiqichaSearchResultResponse yiqichaSearchResultResponse) {
                        if (yiqichaSearchResultResponse != null && yiqichaSearchResultResponse.getEnterpriseCreditList() != null &&
                                yiqichaSearchResultResponse.getEnterpriseCreditList().size() > 0) {
                            if (isRefresh) {
                                // Resetting here, not before the request, keeps the old page
                                // number if the refresh fails or returns nothing.
                                mPageNo = 1;
                                mView.replaceData(yiqichaSearchResultResponse.getEnterpriseCreditList());
                            } else {
                                mPageNo++;
                                mView.addData(yiqichaSearchResultResponse.getEnterpriseCreditList());
                            }
                            // Updated on both refresh and append, so the next load-more always
                            // carries the id of the newest non-empty reply.
                            requestId = yiqichaSearchResultResponse.getResponseId();
                            // Example: 10 items keep loading enabled, while 7 items show the
                            // footer and turn loading off.
                            if (yiqichaSearchResultResponse.getEnterpriseCreditList().size() >= 10) {
                                mView.setHasMoreItems(true);
                            } else {
                                mView.showRecyclerViewFoot();
                                mView.setHasMoreItems(false);
                            }
                        } else {
                            // An empty first page shows the empty view. An empty later page only
                            // shows the footer, leaving mPageNo, requestId and the has-more flag
                            // untouched.
                            if (isRefresh) {
                                mView.showEmptyView();
                            } else {
                                mView.showRecyclerViewFoot();
                            }
                        }

                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Runs after onNext on success only; errors end in showErrorView instead.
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
