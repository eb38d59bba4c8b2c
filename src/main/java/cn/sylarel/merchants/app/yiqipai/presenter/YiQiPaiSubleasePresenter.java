/*
 * Drives the sublease list screen. requestData loads page 1 on refresh, or the page after mPageNo
 * otherwise, and requestRecommendList loads a separate recommended set for the top banner. Both
 * build their parameters with ParamsManager and unwrap the Result with HttpResultFunc. mPageNo
 * changes only in onNext, so repeating a load-more after a failure asks for the same page again.
 */
package cn.sylarel.merchants.app.yiqipai.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.yiqipai.http.ApiService;
import cn.sylarel.merchants.app.yiqipai.model.result.SubleaseDetailResult;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class YiQiPaiSubleasePresenter extends BasePresenter<YiQiPaiSubleaseContract.View> implements YiQiPaiSubleaseContract.Presenter {

    /**
     * Last page number that loaded; it starts at 1 and is reset to 1 by every successful refresh.
     */
    private int mPageNo = 1;
    /**
     * Number of items requested per page, and also the threshold that onNext compares the result
     * size against.
     */
    private int mPageSize = 10;
    /**
     * Copy of the latest requestData argument, read only when building the page number.
     */
    private boolean mIsRefresh = false;
    private ApiService apiService;

    public YiQiPaiSubleasePresenter() {
        apiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void requestData(final boolean isRefresh) {
        // The callback uses the argument, so it follows the call that made its request.
        this.mIsRefresh = isRefresh;
        // Example: after a refresh mPageNo is 1, so the next load-more asks for page 2, and
        // mPageNo becomes 2 once that page arrives; a refresh always asks for page 1.
        Map<String, Object> param = new HashMap<>();
        // the page number only advances once the next page has arrived
        param.put("pageNo", !mIsRefresh ? mPageNo + 1 : 1);
        param.put("pageSize", mPageSize);

        Map<String, Object> params = ParamsManager.composeParams("mtop.auction.sublet.getSubletOrTransferList", param, "1.0");
        addSubscribe(apiService.getSubleaseList(params)
                .flatMap(new HttpResultFunc<List<SubleaseDetailResult>>())
                .compose(SchedulersCompat.<List<SubleaseDetailResult>>applyIoSchedulers())
                .subscribe(new BaseSubscriber<List<SubleaseDetailResult>>() {
                    @Override
                    public void onNext(List<SubleaseDetailResult> result) {
                        // A result of 10 or more items passes true as the second footer argument
                        // and a shorter page passes false; the first argument is true either way.
                        if (result.size() >= mPageSize) {
                            mView.showRecyclerViewFoot(true, true);
                        } else {
                            mView.showRecyclerViewFoot(true, false);
                        }

                        if (isRefresh) {
                            mPageNo = 1;
                            // An empty refresh shows the empty view and calls the footer again:
                            // there is no further page.
                            if (result.size() == 0) {
                                mView.showEmptyView();
                                mView.showRecyclerViewFoot(true, false);
                            } else {
                                mView.replaceData(result);
                            }
                        } else {
                            // Load-more appends the page, even an empty one, and counts it as
                            // loaded; for example, page 3 arriving moves mPageNo from 2 to 3.
                            mPageNo += 1;
                            mView.addData(result);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.onRefreshComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure the refresh indicator is stopped and the error view is shown,
                        // while mPageNo stays unchanged.
                        mView.onRefreshComplete();
                        mView.showErrorView();
                    }
                }));
    }

    @Override
    public void requestRecommendList() {
        Map<String, Object> params = ParamsManager.composeParams("mtop.auction.sublet.getSubletOrTransfeRecommend", new HashMap<String, Object>(), "1.0");
        addSubscribe(apiService.getRecommendList(params)
                .flatMap(new HttpResultFunc<List<SubleaseDetailResult>>())
                .compose(SchedulersCompat.<List<SubleaseDetailResult>>applyIoSchedulers())
                .subscribe(new BaseSubscriber<List<SubleaseDetailResult>>() {
                    @Override
                    public void onNext(List<SubleaseDetailResult> result) {
                        // The banner is updated only for a non-empty recommendation list; null,
                        // empty and failed results leave it as it was.
                        if (result != null && result.size() > 0) {
                            mView.showTopBanner(result);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }
}
