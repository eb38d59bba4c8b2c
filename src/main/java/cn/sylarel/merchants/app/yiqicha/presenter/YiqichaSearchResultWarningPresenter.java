/*
 * Presenter for a screen listing one company's posts, and for the share, like, single-post and
 * share-dialog actions on them. Each method puts request keys in a map, combines it with an API
 * name through ParamsManager, and subscribes to the matching ApiService call or, for share config,
 * to ShareManager. Results go back to the contract View through mView. Paging state lives in
 * mPageNo, which every list response overwrites with the server's current page, so the next
 * load-more asks for the page after it. Successful share-count (when isNeedRefresh is true) and
 * like calls report the item position to the view and post a RefreshPostFromInternalEvent carrying
 * the post id on the default EventBus.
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
public class YiqichaSearchResultWarningPresenter extends BasePresenter<YiqichaSearchResultWarningContract.View>
        implements YiqichaSearchResultWarningContract.Presenter {

    /**
     * Last page number reported by the server; it starts at 1, so a load-more sent before any
     * response arrives asks for page 2.
     */
    private int mPageNo = 1;
    /**
     * Page size sent with every list request; nothing here changes it.
     */
    private int mPageSize = 10;
    /**
     * Mode of the most recent getPostLists call; it is read only to choose the requested page
     * number.
     */
    private boolean mIsRefresh = false;
    private ApiService mApiService;

    public YiqichaSearchResultWarningPresenter() {
        super();
        // Every request in this presenter except getShareInfo goes through this ApiService
        // instance.
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getPostLists(final boolean refresh, String companyId) {
        // The response callback replaces or appends by the mode of the call that made its request.
        mIsRefresh = refresh;
        Map<String, Object> keyMap = new HashMap<>();
        // Example: a refresh asks for page 1, and a load-more after a response with currentPage 2
        // asks for page 3. A refresh does not reset mPageNo; the refresh response overwrites it.
        keyMap.put("pageNo", !mIsRefresh ? mPageNo + 1 : 1);
        keyMap.put("pageSize", mPageSize);
        keyMap.put("companyId", companyId);
        keyMap.put("offical", "1");
        Map<String, Object> paramsMap = ParamsManager.composeParams("mtop.yqc.company.post", keyMap);

        addSubscribe(mApiService.getYiqichaSearchResultPostList(paramsMap)
                .flatMap(new HttpResultFunc<PageData<YiqichaPostInfoResponse>>())
                .compose(SchedulersCompat.<PageData<YiqichaPostInfoResponse>>applyIoSchedulers())
                .subscribe(new BaseSubscriber<PageData<YiqichaPostInfoResponse>>() {

                    @Override
                    public void onNext(PageData<YiqichaPostInfoResponse> data) {

                        if (refresh) {
                            mView.replaceData(data.getList());
                        } else {
                            mView.addData(data.getList());
                        }

                        // With no page info in the response, mPageNo and the has-more flag keep
                        // their previous values.
                        Page page = data.getPage();
                        if (page != null) {
                            mPageNo = page.getCurrentPage();
                            // Example: currentPage 3 of totalPage 3 turns load-more off and shows
                            // the footer, while 2 of 3 keeps load-more on.
                            if(page.getCurrentPage() < page.getTotalPage()){
                                mView.setHasMoreItems(true);
                            }else{
                                mView.setHasMoreItems(false);
                                mView.showFoot(true);
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Under the Rx contract a stream ends in either onCompleted or onError,
                        // not both, so after a failure the view gets showErrorView but not
                        // onRefreshComplete.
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
    public void addYiqichaShareCount(final String id, final int type, final int position) {
        // This overload always passes true, so a success both updates the view and posts the
        // event.
        addYiqichaShareCount(id, type, position, true);
    }

    @Override
    public void addYiqichaShareCount(final String id, final int type, final int position, final boolean isNeedRefresh) {
        Map<String, Object> keyMap = new HashMap<>();
        keyMap.put("creditPostId", id);
        keyMap.put("type", type);
        Map<String, Object> paramsMap = ParamsManager.composeParams("mtop.yqc.credit.post.addShareCount", keyMap);

        addSubscribe(mApiService.addYiqichaShareCount(paramsMap)
                .flatMap(new HttpResultFunc<Object>())
                .compose(SchedulersCompat.<Object>applyIoSchedulers())
                .subscribe(new BaseSubscriber<Object>() {

                    @Override
                    public void onNext(Object obj) {
                        // With isNeedRefresh false the request is still sent, but a success is
                        // neither shown in the view nor broadcast.
                        if (isNeedRefresh) {
                            mView.sharePostSuccess(position);
                            EventBus.getDefault().post(new RefreshPostFromInternalEvent(id));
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
    public void operateYiqichaLike(final String id, final String dataType, final int position) {
        Map<String, Object> keyMap = new HashMap<>();
        keyMap.put("creditPostId", id);
        keyMap.put("type", dataType);
        // The like, single-post and share-count requests all key the post as creditPostId, but
        // only like and single-post pass "2.0" as an extra composeParams argument.
        Map<String, Object> paramsMap = ParamsManager.composeParams("mtop.yqc.credit.post.operateCollect", keyMap, "2.0");

        addSubscribe(mApiService.operateYiqichaLike(paramsMap)
                .flatMap(new HttpResultFunc<Object>())
                .compose(SchedulersCompat.<Object>applyIoSchedulers())
                .subscribe(new BaseSubscriber<Object>() {

                    @Override
                    public void onNext(Object obj) {
                        // Runs on every success, with no flag, using the position the caller
                        // passed in.
                        mView.likePostSuccess(position);
                        EventBus.getDefault().post(new RefreshPostFromInternalEvent(id));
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
        Map<String, Object> keyMap = new HashMap<>();
        keyMap.put("creditPostId", postId);
        Map<String, Object> paramsMap = ParamsManager.composeParams("mtop.yqc.credit.post.info", keyMap, "2.0");

        addSubscribe(mApiService.getYiqichaSinglePost(paramsMap)
                .flatMap(new HttpResultFunc<YiqichaPostInfoResponse>())
                .compose(SchedulersCompat.<YiqichaPostInfoResponse>applyIoSchedulers())
                .subscribe(new BaseSubscriber<YiqichaPostInfoResponse>() {

                    @Override
                    public void onNext(YiqichaPostInfoResponse data) {
                        // A null body is ignored, so the post already shown stays as it was.
                        if(data != null){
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

    @Override
    public void getShareInfo(final String creditPostId, final int position) {
        // The dialog opens before the request and is dismissed in onCompleted or onError,
        // whichever ends the stream.
        mView.showProgressDialog();

        Map<String, Object> keyMap = new HashMap<>();
        keyMap.put("type", 31);
        keyMap.put("creditPostId", creditPostId);
        Map<String, Object> paramsMap = ParamsManager.composeParams("mtop.share.conf", keyMap);

        // Share config comes from ShareManager, not mApiService. Here the schedulers are applied
        // before the HttpResultFunc step, the reverse of the order in the other requests.
        addSubscribe(ShareManager.getInstance().getShareInfoObServable(paramsMap)
                .compose(SchedulersCompat.<ShareInfoResult>applyIoSchedulers())
                .flatMap(new HttpResultFunc<ShareInfoResult>())
                .subscribe(new BaseSubscriber<ShareInfoResult>() {

                    @Override
                    public void onNext(ShareInfoResult ShareInfoResult) {
                        // creditPostId and position are passed through unchanged, so the dialog
                        // acts on the same post the request was made for.
                        mView.showShareDialog(ShareInfoResult, creditPostId, position);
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
