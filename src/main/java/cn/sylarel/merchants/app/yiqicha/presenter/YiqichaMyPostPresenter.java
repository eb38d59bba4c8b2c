/*
 * Drives a paged list of posts and the actions on single posts: counting shares, liking, reloading
 * one post and fetching share configuration. Each method builds a parameter map, wraps it with
 * ParamsManager.composeParams under a method name, subscribes through addSubscribe and reports
 * results to the View by list position or post id. Paging state lives in mPageNo, which only
 * getPostLists responses update. Successful share-count and like calls also post a
 * RefreshPostFromInternalEvent with the post id, so other event bus subscribers can reload that
 * post.
 */
package cn.sylarel.merchants.app.yiqicha.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.manager.ShareManager;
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
public class YiqichaMyPostPresenter extends BasePresenter<YiqichaMyPostContract.View> implements
        YiqichaMyPostContract.Presenter {
    private ApiService mApiService;
    /**
     * Holds the page the server last returned; the next load-more asks for mPageNo + 1.
     */
    private int mPageNo = 1;
    private int mPageSize = 10;
    private boolean mIsRefresh = false;

    public YiqichaMyPostPresenter(){
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getPostLists(final boolean isRefresh) {
        // onNext uses the argument, so each response is applied by the call that made it.
        mIsRefresh = isRefresh;
        Map<String, Object> params = new HashMap<>();
        // A refresh asks for page 1; otherwise, for example, mPageNo 4 requests page 5.
        params.put("pageNo", mIsRefresh ? 1 : mPageNo + 1);
        params.put("pageSize", mPageSize);
        Map<String, Object> params_new = ParamsManager.composeParams("mtop.yqc.credit.post.myPublish", params, "2.0");
        addSubscribe(mApiService.getYiqichaPostList(params_new)
                .flatMap(new HttpResultFunc<PageData<YiqichaPostInfoResponse>>())
                .compose(SchedulersCompat.<PageData<YiqichaPostInfoResponse>>applyIoSchedulers())
                .subscribe(new BaseSubscriber<PageData<YiqichaPostInfoResponse>>() {
                    @Override
                    public void onNext(PageData<YiqichaPostInfoResponse> data) {
                        if (isRefresh) {
                            mView.replaceData(data.getList());
                        } else {
                            mView.addData(data.getList());
                        }
                        Page page = data.getPage();
                        if (page != null) {
                            // The value comes from the response and is not incremented locally. A
                            // missing Page leaves mPageNo unchanged, so the next load-more repeats
                            // the same page.
                            mPageNo = page.getCurrentPage();
                            // currentPage 2 of 5 keeps loading enabled; 5 of 5, or a totalPage
                            // below currentPage, disables it and shows the footer.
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
                        // This runs only on normal completion; on error the view shows its error
                        // view and gets no refresh-complete callback.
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
    public void addYiqichaShareCount(final String creditPostId, final int type, final int position) {
        // This overload always notifies the view and posts the refresh event.
        addYiqichaShareCount(creditPostId, type, position, true);
    }

    @Override
    public void addYiqichaShareCount(final String creditPostId, final int type, final int position, final boolean needCallBack) {
        Map<String, Object> params = new HashMap<>();
        params.put("creditPostId", creditPostId);
        params.put("type", type);
        Map<String, Object> params_new = ParamsManager.composeParams("mtop.yqc.credit.post.addShareCount", params);
        addSubscribe(mApiService.addYiqichaShareCount(params_new)
                .flatMap(new HttpResultFunc<Object>())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object data) {
                        // With needCallBack false the count request still runs, but neither the
                        // view nor the event bus is told of the result.
                        if(needCallBack){
                            mView.sharePostSuccess(position);
                            // The event carries only the post id, so listeners must reload the
                            // post themselves.
                            EventBus.getDefault().post(new RefreshPostFromInternalEvent(creditPostId));
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures go only to BaseSubscriber; the view gets no callback from this
                        // request.
                        super.onError(e);
                    }
                }));
    }

    @Override
    public void operateYiqichaLike(final String creditPostId, String type, final int position) {
        Map<String, Object> params = new HashMap<>();
        params.put("creditPostId", creditPostId);
        params.put("type", type);
        // type is passed through as a String here, unlike the int type of addYiqichaShareCount,
        // and the request carries version "2.0".
        Map<String, Object> params_new = ParamsManager.composeParams("mtop.yqc.credit.post.operateCollect", params, "2.0");
        addSubscribe(mApiService.operateYiqichaLike(params_new)
                .flatMap(new HttpResultFunc<Object>())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object data) {
                        // The position lets the view update just the liked row, and the event
                        // posted next is the same one a share sends.
                        mView.likePostSuccess(position);
                        EventBus.getDefault().post(new RefreshPostFromInternalEvent(creditPostId));
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // As with share counting, the view gets no callback on failure.
                        super.onError(e);
                    }
                }));
    }

    @Override
    public void getSinglePostInfo(String creditPostId) {
        Map<String, Object> params = new HashMap<>();
        params.put("creditPostId", creditPostId);
        Map<String, Object> params_new = ParamsManager.composeParams("mtop.yqc.credit.post.info", params, "2.0");
        addSubscribe(mApiService.getYiqichaSinglePost(params_new)
                .flatMap(new HttpResultFunc<YiqichaPostInfoResponse>())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<YiqichaPostInfoResponse>() {
                    @Override
                    public void onNext(YiqichaPostInfoResponse postInfo) {
                        // A null payload is skipped, so refreshSinglePost never receives null.
                        if(postInfo != null){
                            mView.refreshSinglePost(postInfo);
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
        // The dialog is closed by whichever of onCompleted or onError ends the stream.
        mView.showProgressDialog();
        Map<String, Object> params = new HashMap<>();
        // The type is fixed here, unlike the caller-supplied type of the share-count request.
        params.put("type", 31);
        params.put("creditPostId", creditPostId);
        final Map<String, Object> map = ParamsManager.composeParams("mtop.share.conf", params);
        // This request comes from ShareManager rather than mApiService, and the schedulers are
        // applied before HttpResultFunc instead of after it.
        addSubscribe(ShareManager.getInstance().getShareInfoObServable(map)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<ShareInfoResult>())
                .subscribe(new BaseSubscriber<ShareInfoResult>() {
                    @Override
                    public void onNext(ShareInfoResult data) {
                        // creditPostId and position are handed back so the view can tie the dialog
                        // to the post and row it came from.
                        mView.showShareDialog(data, creditPostId, position);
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
