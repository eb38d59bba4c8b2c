/*
 * Drives the list of posts the user has collected, along with the like, share and single-post
 * actions on its items. getPostLists pages through the list, keeps the last page number the server
 * reported in mPageNo, and tells the view whether more pages exist. Like and share-count changes
 * report the item position back to the view and post a RefreshPostFromInternalEvent with the post
 * id on the EventBus. getSinglePostInfo fetches one post for the view to replace, and getShareInfo
 * loads share settings before opening the share dialog.
 */
package cn.sylarel.merchants.app.yiqicha.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.manager.ShareManager;
import cn.sylarel.lib.base.model.response.HttpResult;
import cn.sylarel.lib.base.model.response.Page;
import cn.sylarel.lib.base.model.response.PageData;
import cn.sylarel.lib.base.model.response.ShareInfoResult;
import cn.sylarel.merchants.app.yiqicha.http.ApiService;
import cn.sylarel.merchants.app.yiqicha.model.event.RefreshPostFromInternalEvent;
import cn.sylarel.merchants.app.yiqicha.model.response.YiqichaPostInfoResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

@ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
public class YiqichaMyLikedPresenter extends BasePresenter<YiqichaMyLikedContract.View>
        implements YiqichaMyLikedContract.Presenter {
    /**
     * Last page number confirmed by the server. It starts at 1, so a first non-refresh load asks
     * for page 2.
     */
    private int mPageNo = 1;
    /**
     * Fixed page size used for every list request.
     */
    private int mPageSize = 10;
    private ApiService mApiService;
    /**
     * Only written by getPostLists; the response handler uses the isRefresh argument itself.
     */
    private boolean mIsRefresh = false;

    public YiqichaMyLikedPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }


    @Override
    public void getPostLists(final boolean isRefresh) {
        mIsRefresh = isRefresh;
        Map<String, Object> dataMap = new HashMap<>();
        // A refresh always restarts at page 1; otherwise the next page follows the last one the
        // server returned. For example, after page 2 arrives mPageNo is 2, and the next load
        // requests page 3.
        int pageNo = mIsRefresh ? 1: (1 + mPageNo);
        dataMap.put("pageNo", pageNo);
        dataMap.put("pageSize", mPageSize);
        Map<String, Object> postParamsMap = ParamsManager
                .composeParams("mtop.yqc.credit.post.myCollect", dataMap, "2.0");
        addSubscribe(mApiService.getYiqichaPostList(postParamsMap)
                .flatMap(new HttpResultFunc())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<PageData<YiqichaPostInfoResponse>>() {
                    @Override
                    public void onNext(PageData<YiqichaPostInfoResponse> pageData) {
                        // A refresh replaces the shown items, while a load-more appends them.
                        if (isRefresh) {
                            mView.replaceData(pageData.getList());
                        } else {
                            mView.addData(pageData.getList());
                        }
                        Page page = pageData.getPage();
                        // Without page info, mPageNo and the has-more flag stay unchanged.
                        if (page != null) {
                            mPageNo = page.getCurrentPage();
                            // More pages remain while currentPage is below totalPage. For example,
                            // page 3 of 3 turns loading off and shows the footer.
                            if (page.getCurrentPage() < page.getTotalPage()) {
                                mView.setHasMoreItems(true);
                            } else {
                                mView.setHasMoreItems(false);
                                mView.showFoot();
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // The refresh indicator is cleared on completion only; errors show the
                        // error view instead.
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
    public void addYiqichaShareCount(final String postId, int shareCountType, final int position) {
        addYiqichaShareCount(postId, shareCountType, position, true);
    }

    @Override
    public void addYiqichaShareCount(final String postId, int shareCountType, final int position, final boolean needRefresh) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("creditPostId", postId);
        dataMap.put("type", shareCountType);
        Map<String, Object> postParamsMap = ParamsManager
                .composeParams("mtop.yqc.credit.post.addShareCount", dataMap);
        addSubscribe(mApiService.addYiqichaShareCount(postParamsMap)
                .flatMap(new HttpResultFunc())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object data) {
                        // When needRefresh is false, the count is updated silently.
                        if (needRefresh) {
                            mView.sharePostSuccess(position);
                            EventBus.getDefault().post(new RefreshPostFromInternalEvent(postId));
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

    @Override
    public void operateYiqichaLike(final String postId, String type, final int position) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("creditPostId", postId);
        dataMap.put("type", type);
        Map<String, Object> postParamsMap = ParamsManager
                .composeParams("mtop.yqc.credit.post.operateCollect", dataMap, "2.0");
        addSubscribe(mApiService.operateYiqichaLike(postParamsMap)
                .flatMap(new HttpResultFunc())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object data) {
                        mView.likePostSuccess(position);
                        EventBus.getDefault().post(new RefreshPostFromInternalEvent(postId));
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

    @Override
    public void getSinglePostInfo(String postId) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("creditPostId", postId);
        Map<String, Object> postParamsMap = ParamsManager
                .composeParams("mtop.yqc.credit.post.info", dataMap, "2.0");
        addSubscribe(mApiService.getYiqichaSinglePost(postParamsMap)
                .flatMap(new HttpResultFunc())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<YiqichaPostInfoResponse>() {
                    @Override
                    public void onNext(YiqichaPostInfoResponse response) {
                        if (response != null) {
                            mView.refreshSinglePost(response);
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

    @Override
    public void getShareInfo(final String creditPostId, final int position) {
        mView.showProgressDialog();
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("type", 31);
        dataMap.put("creditPostId", creditPostId);
        Map<String, Object> params = ParamsManager.composeParams("mtop.share.conf", dataMap);
        addSubscribe(ShareManager.getInstance()
                .getShareInfoObServable(params)
                .compose(SchedulersCompat.<HttpResult<ShareInfoResult>>applyIoSchedulers())
                .flatMap(new HttpResultFunc<ShareInfoResult>())
                .subscribe(new BaseSubscriber<ShareInfoResult>() {
                    @Override
                    public void onNext(ShareInfoResult shareInfoResult) {
                        mView.showShareDialog(shareInfoResult, creditPostId, position);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.dismissProgressDialog();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.dismissProgressDialog();
                    }

                })
        );

    }
}
