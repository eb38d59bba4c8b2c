/*
 * Loads a seller's evaluation replies page by page and posts replies to them, driving a
 * CommentManagementContract.View. requestData builds a paged request from the stored status and
 * the given level and hide values, then sends it through the order module's ApiService. Each
 * response either replaces the list, for a refresh, or appends to it, for a page load, and then
 * sets the more-items flag from the page count. replyEvaluate sends one reply, removes the
 * answered row from the view and posts a RefreshCommentManagementPullRefreshEvent on the default
 * EventBus. mStatus is 0 until setStatus is called, and each requestData sends whatever value it
 * holds at that moment.
 */
package cn.sylarel.merchants.app.order.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.order.http.ApiService;
import cn.sylarel.merchants.app.order.model.event.RefreshCommentManagementPullRefreshEvent;
import cn.sylarel.merchants.app.order.model.response.CommentManagementData;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class CommentManagementPresenter extends BasePresenter<CommentManagementContract.View>
        implements CommentManagementContract.Presenter {
    /**
     * Last page loaded successfully. It changes only in onNext, so a failed page load leaves it as
     * it was and the next page load asks for the same page again.
     */
    private int mPageNo = 1;
    private int mPageSize = 10;
    private int mStatus;
    /**
     * Holds the value of the latest requestData call; each response uses the value of its own
     * request to tell a refresh from a page load.
     */
    private boolean mIsRefresh = false;
    private ApiService mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);

    public void setStatus(int status) {
        mStatus = status;
    }

    @Override
    public void requestData(boolean isRefresh, int replyLevel, int isHide) {
        mIsRefresh = isRefresh;
        Map<String, Object> params = new HashMap<>();
        params.put("replyStatus", mStatus);
        // a refresh starts at the first page, otherwise the next page is loaded
        params.put("pageNo", !mIsRefresh ? mPageNo + 1 : 1);
        params.put("pageSize", mPageSize);
        params.put("level", replyLevel);
        params.put("hide", isHide);
        Map<String, Object> map = ParamsManager.composeParams("mtop.deal.seller.replyList", params, "1.0");
        addSubscribe(
                mApiService.getCommentManagement(map)
                        .compose(SchedulersCompat.applyIoSchedulers())
                        .flatMap(new HttpResultFunc<CommentManagementData>())
                        .subscribe(new BaseSubscriber<CommentManagementData>() {
                            @Override
                            public void onNext(CommentManagementData data) {
                                if (isRefresh) {
                                    mPageNo = 1;
                                    // A null payload on refresh counts as an empty first page: the
                                    // list is cleared before the empty state is shown.
                                    if (data == null) {
                                        mView.replaceData(new ArrayList<>());
                                        mView.showEmptyDataw();
                                    } else {
                                        mView.replaceData(data.list);
                                    }
                                } else {
                                    // Example: after a refresh mPageNo is 1, so the next page load
                                    // sends pageNo 2 and on success raises mPageNo to 2.
                                    mPageNo++;
                                    // Each branch calls addData, with an empty list when there is
                                    // nothing new, so the view gets a result for every successful
                                    // page load.
                                    if (data == null) {
                                        mView.addData(new ArrayList<>());
                                    } else if (data.list.size() > 0) {
                                        mView.addData(data.list);
                                    } else {
                                        mView.addData(new ArrayList<>());
                                    }
                                }
                                // A null payload ends paging. Otherwise more items remain only
                                // while mPageNo is below totalPage: mPageNo 3 with totalPage 3
                                // stops, and mPageNo 2 with totalPage 3 continues.
                                if (data == null || mPageNo >= data.page.totalPage) {
                                    mView.setHasMoreItems(false);
                                } else {
                                    mView.setHasMoreItems(true);
                                }
                                // The footer is shown after every successful response, whether or
                                // not more items remain.
                                mView.showRecyclerViewFoot();
                            }

                            @Override
                            public void onCompleted() {
                                super.onCompleted();
                                // Runs for both refreshes and page loads; on the error path this
                                // override calls showErrorView instead.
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
    public void replyEvaluate(String id, String reply, int pos) {
        // The progress dialog opened here is closed in onCompleted or onError.
        mView.showProgressDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("subOrderId", id);
        params.put("content", reply);
        Map<String, Object> map = ParamsManager.composeParams("mtop.deal.seller.replyEval", params, "1.0");
        addSubscribe(
                mApiService.replyEvaluate(map)
                        .flatMap(new HttpResultFunc<Object>())
                        .compose(SchedulersCompat.applyIoSchedulers())
                        .subscribe(new BaseSubscriber<Object>() {
                            @Override
                            public void onNext(Object o) {
                                // pos is the row index given by the caller. The row is removed
                                // locally before the event is posted.
                                mView.removalEvaluation(pos);
                                EventBus.getDefault().post(new RefreshCommentManagementPullRefreshEvent());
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
