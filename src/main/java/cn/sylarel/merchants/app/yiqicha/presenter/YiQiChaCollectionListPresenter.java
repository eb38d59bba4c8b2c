/*
 * Loads the user's collected posts or collected companies page by page and passes them to the
 * screen. It also handles the actions on each post: sending a collect or cancel operation,
 * fetching share settings, counting a share and reloading one post. Each request builds a
 * parameter map and wraps it with ParamsManager.composeParams under an API name, some with a
 * version. It then subscribes with a BaseSubscriber whose callbacks update mView, and hands the
 * subscription to addSubscribe. The two list loaders share mPageNo and mIsRefresh, and requestData
 * reads mStatus, so setStatus must be called before requestData. The collect, cancel and
 * share-count calls post a RefreshPostFromInternalEvent on success; share count does so only when
 * needRefresh is true.
 */
package cn.sylarel.merchants.app.yiqicha.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.manager.ShareManager;
import cn.sylarel.lib.base.model.response.PageData;
import cn.sylarel.lib.base.model.response.ShareInfoResult;
import cn.sylarel.merchants.app.yiqicha.http.ApiService;
import cn.sylarel.merchants.app.yiqicha.model.event.RefreshPostFromInternalEvent;
import cn.sylarel.merchants.app.yiqicha.model.response.YiQiChaCompanyResponse;
import cn.sylarel.merchants.app.yiqicha.model.response.YiqichaPostInfoResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
public class YiQiChaCollectionListPresenter extends BasePresenter<YiQiChaCollectionListContract.View> implements YiQiChaCollectionListContract.Presenter {

    /**
     * Last page that loaded successfully. A load-more request asks for mPageNo + 1. The counter
     * only moves inside onNext, so a failed request leaves it unchanged and the next load asks for
     * the same page again. Example: after a refresh mPageNo is 1, the next load asks for page 2,
     * and success sets it to 2.
     */
    private int mPageNo = 1;
    /**
     * Sent as pageSize by requestData and getPostLists, and never changed after construction.
     */
    private int mPageSize = 20;
    /**
     * Read by requestData on every call: 1 loads collected posts, and any other value loads
     * collected companies.
     */
    private int mStatus;
    /**
     * Set by each requestData or getPostLists call; the callbacks use the argument of the call
     * that made their request.
     */
    private boolean mIsRefresh = false;
    /**
     * Built once in the constructor from HttpClientManager. Every request uses it except
     * getShareInfo, which goes through ShareManager instead.
     */
    private ApiService mApiService;

    public YiQiChaCollectionListPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    /**
     * Must be set before requestData. The default of 0 selects the company list.
     */
    public void setStatus(int status) {
        this.mStatus = status;
    }

    /**
     * Loads one page of the list chosen by mStatus and sends it to the view through replaceData or
     * addData. A refresh asks for page 1, and a load-more asks for the page after mPageNo.
     */
    @Override
    public void requestData(final boolean isRefresh) {
        this.mIsRefresh = isRefresh;
        if (mStatus == 1) {
            Map<String, Object> map = new HashMap<>();
            int pageNo;
            // Example: with mPageNo 3, isRefresh false gives pageNo 4, and isRefresh true gives 1
            // whatever mPageNo holds. The requested number is not kept; onNext later sets the
            // counter to 1 or increments it.
            if (!mIsRefresh) {
                pageNo = mPageNo + 1;
            } else {
                pageNo = 1;
            }
            map.put("pageNo", pageNo);
            map.put("pageSize", mPageSize);
            // The post list uses API version "2.0". The company list uses the form of
            // composeParams that takes no version.
            Map<String, Object> params = ParamsManager.composeParams("mtop.yqc.credit.post.myCollect", map, "2.0");
            // HttpResultFunc unwraps the reply into PageData, then applyIoSchedulers is composed
            // on, and the subscription is registered through addSubscribe.
            addSubscribe(mApiService.getYiqichaPostList(params)
                    .flatMap(new HttpResultFunc<PageData<YiqichaPostInfoResponse>>())
                    .compose(SchedulersCompat.<PageData<YiqichaPostInfoResponse>>applyIoSchedulers())
                    .subscribe(new BaseSubscriber<PageData<YiqichaPostInfoResponse>>() {
                        @Override
                        public void onNext(PageData<YiqichaPostInfoResponse> data) {
                            // On refresh a null response still replaces the list, with an empty
                            // one, so stale rows from the earlier list are cleared.
                            if (isRefresh) {
                                // A refresh resets the counter to 1 however far the list had been
                                // paged, matching the page 1 that was requested.
                                mPageNo = 1;
                                if (data == null) {
                                    mView.replaceData(new ArrayList<YiqichaPostInfoResponse>());
                                } else {
                                    mView.replaceData(data.getList());
                                }
                            } else {
                                // The counter advances even when the page is null or empty. A
                                // further load then asks for the page after that one.
                                mPageNo++;
                                if (data == null) {
                                    mView.addData(new ArrayList<YiqichaPostInfoResponse>());
                                } else {
                                    // On every successful load-more the view receives addData,
                                    // with an empty list when the page has no rows.
                                    if (data.getList().size() > 0) {
                                        mView.addData(data.getList());
                                    } else {
                                        mView.addData(new ArrayList<YiqichaPostInfoResponse>());
                                    }
                                }
                                // Has-more is decided only when loading more; a refresh never
                                // calls setHasMoreItems. Any non-empty page counts as having more,
                                // so paging stops only at the first null or empty page.
                                if (data != null && data.getList() != null && data.getList().size() >= 1) {
                                    mView.setHasMoreItems(true);
                                } else {
                                    mView.setHasMoreItems(false);
                                }
                            }
                        }

                        // RxJava ends a stream with either onCompleted or onError, never both.
                        // That is why each of the two handlers dismisses the progress dialog
                        // itself.
                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                            // Called after load-more requests as well as refreshes, once the
                            // stream completes.
                            mView.onRefreshComplete();
                            mView.dismissProgressDialog();

                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // Any failure, on a refresh or a load-more, shows the error view and
                            // leaves the list as it was.
                            mView.showErrorView();
                            mView.dismissProgressDialog();
                        }
                    }));
        } else {
            // Same page arithmetic as the post branch over the same mPageNo, so the counter
            // carries across lists if mStatus changes between calls. Example: after posts reach
            // page 3, a company load-more asks for page 4.
            Map<String, Object> map = new HashMap<>();
            int pageNo;
            if (!mIsRefresh) {
                pageNo = mPageNo + 1;
            } else {
                pageNo = 1;
            }
            map.put("pageNo", pageNo);
            map.put("pageSize", mPageSize);
            // No version argument here, unlike the post-list call in the branch above.
            Map<String, Object> params = ParamsManager.composeParams("mtop.yqc.credit.post.myCollectCompany", map);
            // Company list request, handled like the post list but with YiQiChaCompanyResponse
            // rows.
            addSubscribe(mApiService.getYiqichaCollectCompanyList(params)
                    .flatMap(new HttpResultFunc<PageData<YiQiChaCompanyResponse>>())
                    .compose(SchedulersCompat.<PageData<YiQiChaCompanyResponse>>applyIoSchedulers())
                    .subscribe(new BaseSubscriber<PageData<YiQiChaCompanyResponse>>() {
                        @Override
                        public void onNext(PageData<YiQiChaCompanyResponse> data) {
                            if (isRefresh) {
                                mPageNo = 1;
                                if (data == null) {
                                    mView.replaceData(new ArrayList<YiQiChaCompanyResponse>());
                                } else {
                                    if (mStatus == 0) {
                                        mView.replaceData(data.getList());
                                    } else {
                                        mView.replaceData(data.getList());
                                    }
                                }
                            } else {
                                // The same counter rules as the post branch apply: the counter
                                // advances on every successful load-more, even for an empty page.
                                mPageNo++;
                                if (data == null) {
                                    mView.addData(new ArrayList<YiQiChaCompanyResponse>());
                                } else {
                                    if (data.getList().size() > 0) {
                                        mView.addData(data.getList());
                                    } else {
                                        mView.addData(new ArrayList<YiQiChaCompanyResponse>());
                                    }
                                }
                                // Same has-more rule as the post branch: true for a page with at
                                // least one row, false for a null or empty page.
                                if (data != null && data.getList() != null && data.getList().size() >= 1) {
                                    mView.setHasMoreItems(true);
                                } else {
                                    mView.setHasMoreItems(false);
                                }
                            }

                        }

                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                            mView.onRefreshComplete();
                            mView.dismissProgressDialog();

                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            mView.showErrorView();
                            mView.dismissProgressDialog();

                        }
                    }));

        }

    }

    /**
     * Sends an operateCollect request for creditId with version 3.0, the same API as
     * operateYiqichaLike, with type fixed to the integer 0 and operateType fixed to 1. On success
     * the row at pos is updated through likePostSuccess. On failure only the base onError runs and
     * the view is not told.
     */
    @Override
    public void CancelCollection(String creditId, int pos) {
        HashMap<String, Object> request = new HashMap<>();
        request.put("creditPostId", creditId);
        request.put("type", 0);
        request.put("operateType", 1);
        Map<String, Object> params = ParamsManager.composeParams("mtop.yqc.credit.post.operateCollect", request, "3.0");

        addSubscribe(mApiService.operateYiqichaLike(params)
                .flatMap(new HttpResultFunc<Object>())
                .compose(SchedulersCompat.<Object>applyIoSchedulers())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object data) {
                        mView.likePostSuccess(pos);
                        // Posted after likePostSuccess, so this screen's row is updated before the
                        // event with creditId goes out.
                        EventBus.getDefault().post(new RefreshPostFromInternalEvent(creditId));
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

    /**
     * Requests the share configuration for creditId under mtop.share.conf with type 31, composed
     * without a version, and opens the share dialog on success.
     */
    @Override
    public void getShareInfo(String creditId, int pos) {
        // The dialog opened here is closed in both onCompleted and onError, so it cannot stay up
        // after the request ends.
        mView.showProgressDialog();
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", 31);
        // The share configuration is requested per post, and the same creditId and pos are handed
        // back to showShareDialog.
        map.put("creditPostId", creditId);
        Map<String, Object> params = ParamsManager.composeParams("mtop.share.conf", map);
        // Here the scheduler transformer comes before the HttpResultFunc unwrapping, the reverse
        // of the other requests in this class.
        addSubscribe(ShareManager.getInstance().getShareInfoObServable(params)
                .compose(SchedulersCompat.<ShareInfoResult>applyIoSchedulers())
                .flatMap(new HttpResultFunc<ShareInfoResult>())
                .subscribe(new BaseSubscriber<ShareInfoResult>() {
                    @Override
                    public void onNext(ShareInfoResult shareInfo) {
                        mView.showShareDialog(shareInfo, creditId, pos);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // On failure the dialog is closed, but no error view is shown.
                        mView.dismissProgressDialog();
                    }
                }));
    }

    @Override
    public void refundAndCloseOrder(String orderId, String remark) {

    }

    @Override
    public void closeOrder(String orderId, String remark) {

    }


    /**
     * Loads collected posts with the same request and paging as the mStatus 1 branch of
     * requestData, whatever mStatus holds. It shares mPageNo and mIsRefresh with requestData.
     * Example: after requestData(true) leaves mPageNo at 1, getPostLists(false) asks for page 2.
     */
    @Override
    public void getPostLists(final boolean isRefresh) {
        this.mIsRefresh = isRefresh;
        Map<String, Object> map = new HashMap<>();
        int pageNo;
        if (!mIsRefresh) {
            pageNo = mPageNo + 1;
        } else {
            pageNo = 1;
        }
        map.put("pageNo", pageNo);
        map.put("pageSize", mPageSize);
        Map<String, Object> params = ParamsManager.composeParams("mtop.yqc.credit.post.myCollect", map, "2.0");
        addSubscribe(mApiService.getYiqichaPostList(params)
                .flatMap(new HttpResultFunc<PageData<YiqichaPostInfoResponse>>())
                .compose(SchedulersCompat.<PageData<YiqichaPostInfoResponse>>applyIoSchedulers())
                .subscribe(new BaseSubscriber<PageData<YiqichaPostInfoResponse>>() {
                    @Override
                    public void onNext(PageData<YiqichaPostInfoResponse> data) {
                        if (isRefresh) {
                            mPageNo = 1;
                            if (data == null) {
                                mView.replaceData(new ArrayList<YiqichaPostInfoResponse>());
                            } else {
                                if (mStatus == 0) {
                                    mView.replaceData(data.getList());
                                } else {
                                    mView.replaceData(data.getList());
                                }
                            }
                        } else {
                            // The counter advances before the page is checked, so an empty page
                            // still counts as loaded.
                            mPageNo++;
                            if (data == null) {
                                mView.addData(new ArrayList<YiqichaPostInfoResponse>());
                            } else {
                                if (mStatus == 0) {
                                    if (data.getList().size() > 0) {
                                        mView.addData(data.getList());
                                    } else {
                                        mView.addData(new ArrayList<YiqichaPostInfoResponse>());
                                    }
                                } else {
                                    if (data.getList().size() > 0) {
                                        mView.addData(data.getList());
                                    } else {
                                        mView.addData(new ArrayList<YiqichaPostInfoResponse>());
                                    }
                                }

                            }
                            // As in requestData, has-more is set only on load-more and becomes
                            // false only at the first null or empty page.
                            if (data != null && data.getList() != null && data.getList().size() >= 1) {
                                mView.setHasMoreItems(true);
                            } else {
                                mView.setHasMoreItems(false);
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.onRefreshComplete();
                        mView.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.showErrorView();
                        mView.dismissProgressDialog();
                    }
                }));

    }

    /**
     * Always passes needRefresh true, so a successful count updates the row at position and posts
     * the refresh event.
     */
    @Override
    public void addYiqichaShareCount(final String creditId, int shareType, int position) {
        addYiqichaShareCount(creditId, shareType, position, true);
    }

    /**
     * Reports a share of type shareType for creditId, composed without a version. With needRefresh
     * false the request is still sent, but success changes nothing on screen and posts no event.
     * Failures are silent either way.
     */
    @Override
    public void addYiqichaShareCount(final String creditId, int shareType, final int position, final boolean needRefresh) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("creditPostId", creditId);
        map.put("type", shareType);
        Map<String, Object> params = ParamsManager.composeParams("mtop.yqc.credit.post.addShareCount", map);
        addSubscribe(mApiService.addYiqichaShareCount(params)
                .flatMap(new HttpResultFunc<Object>())
                .compose(SchedulersCompat.<Object>applyIoSchedulers())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        // 通知其他页面前先更新本页 position 对应的条目，仅在 needRefresh 为 true 时执行。
                        if (needRefresh) {
                            mView.sharePostSuccess(position);
                            // 通知其他页面
                            EventBus.getDefault().post(new RefreshPostFromInternalEvent(creditId));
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

    /**
     * Sends a collect operation for creditId with the caller's type string and operateType, under
     * the same API and version 3.0 as CancelCollection. Success updates row pos through
     * likePostSuccess and posts a RefreshPostFromInternalEvent. Failure reaches only the base
     * onError.
     */
    @Override
    public void operateYiqichaLike(final String creditId, String type, int operateType, final int pos) {
        HashMap<String, Object> request = new HashMap<>();
        request.put("creditPostId", creditId);
        request.put("type", type);
        request.put("operateType", operateType);
        Map<String, Object> params = ParamsManager.composeParams("mtop.yqc.credit.post.operateCollect", request, "3.0");
        addSubscribe(mApiService.operateYiqichaLike(params)
                .flatMap(new HttpResultFunc<Object>())
                .compose(SchedulersCompat.<Object>applyIoSchedulers())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object data) {
                        mView.likePostSuccess(pos);
                        EventBus.getDefault().post(new RefreshPostFromInternalEvent(creditId));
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

    /**
     * Fetches one post by creditId with API version 2.0 and passes it to refreshSinglePost. A null
     * result or a failure leaves the view unchanged.
     */
    @Override
    public void getSinglePostInfo(final String creditId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("creditPostId", creditId);
        Map<String, Object> params = ParamsManager.composeParams("mtop.yqc.credit.post.info", map, "2.0");
        addSubscribe(mApiService.getYiqichaSinglePost(params)
                .flatMap(new HttpResultFunc<YiqichaPostInfoResponse>())
                .compose(SchedulersCompat.<YiqichaPostInfoResponse>applyIoSchedulers())
                .subscribe(new BaseSubscriber<YiqichaPostInfoResponse>() {
                    @Override
                    public void onNext(YiqichaPostInfoResponse data) {
                        // the single post item
                        if (data != null) {
                            mView.refreshSinglePost(data);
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
