/*
 * Backs the preview list of live broadcasts with paged loading and deletion, plus a seller login
 * token and share settings for the share dialog. Listing and deletion work like
 * MyLiveFinishedPresenter, and only a successful response advances mPageNo. Each request composes
 * its map under a named API method, runs on the io schedulers, is unwrapped by HttpResultFunc and
 * is tracked with addSubscribe. getShareInfo is the one request wrapped in a progress dialog.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.manager.ShareManager;
import cn.sylarel.lib.base.model.response.ShareInfoResult;
import cn.sylarel.merchants.app.store.http.ApiService;
import cn.sylarel.merchants.app.store.model.response.LivePageData;
import cn.sylarel.merchants.app.store.model.response.MyLiveStatus;
import cn.sylarel.merchants.app.store.model.response.ZalreRexTokenData;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class MyLivePreviewPresenter extends BasePresenter<MyLivePreviewContract.View> implements MyLivePreviewContract.Presenter {

    /**
     * Page number of the last successful load. A successful refresh resets it to 1 and each
     * successful load-more adds one, so after a refresh the next load-more sends pageNo 2.
     */
    private int mPageNo = 1;
    private int mPageSize = 20;
    private boolean mIsRefresh = false;
    private ApiService mApiService;

    public MyLivePreviewPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getInShopLiveList(final boolean isRefresh, String liveStatus) {
        // onNext uses the argument, so each result is applied by the call that made it.
        mIsRefresh = isRefresh;
        Map<String, Object> params = new HashMap<>();
        params.put("liveStatus", liveStatus);
        // For example, a refresh with mPageNo 5 still sends 1, while a load-more with mPageNo 5
        // sends 6.
        params.put("pageNo", mIsRefresh ? 1 : mPageNo + 1);
        params.put("pageSize", mPageSize);
        Map<String, Object> composeParams = ParamsManager.composeParams("mtop.live.app.seller.inshop.live.list", params);
        addSubscribe(mApiService.getMyLiveList(composeParams)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<LivePageData<MyLiveStatus>>())
                .subscribe(new BaseSubscriber<LivePageData<MyLiveStatus>>() {
                    @Override
                    public void onNext(LivePageData<MyLiveStatus> response) {
                        if (isRefresh) {
                            mPageNo = 1;
                            mView.replaceData(response.getLiveList());
                        } else {
                            mPageNo++;
                            mView.addData(response.getLiveList());
                        }
                    }

                    // Runs only after a successful stream; on error the view gets showErrorView
                    // instead and this is not reached.
                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.onRefreshComplete();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        mView.showErrorView();
                    }
                }));
    }

    @Override
    public void getLiveDelete(String liveId) {
        Map<String, Object> params = new HashMap<>();
        params.put("liveId", liveId);
        Map<String, Object> composeParams = ParamsManager.composeParams("mtop.live.app.seller.live.delete", params);
        addSubscribe(mApiService.getLiveDelete(composeParams)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {
                    // The delete response body is ignored; reaching onNext is enough to report
                    // success.
                    @Override
                    public void onNext(Object response) {
                        mView.showLiveDelete();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        mView.showErrorView();
                    }
                }));
    }

    @Override
    public void getShareInfo(final String ext) {
        // The dialog opens before the request and closes in onCompleted or onError, so it is
        // dismissed whichever way the request ends.
        mView.showProgressDialog();
        Map<String, Object> params = new HashMap<>();
        // Share config is looked up by the numeric type 29 together with the caller's ext string,
        // which is passed unchanged.
        params.put("type", 29);
        params.put("ext", ext);
        Map<String, Object> composeParams = ParamsManager.composeParams("mtop.share.conf", params);
        // The share request comes from ShareManager instead of ApiService, but it is scheduled and
        // unwrapped the same way.
        addSubscribe(ShareManager.getInstance().getShareInfoObServable(composeParams)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<ShareInfoResult>())
                .subscribe(new BaseSubscriber<ShareInfoResult>() {
                    @Override
                    public void onNext(ShareInfoResult shareInfoResult) {
                        mView.showShareDialog(shareInfoResult);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        mView.dismissProgressDialog();
                    }
                }));
    }

    @Override
    public void getSellerLiveLoginToken() {
        Map<String, Object> params = new HashMap<>();
        Map<String, Object> composeParams = ParamsManager.composeParams("mtop.live.app.seller.live.login.token", params);
        addSubscribe(mApiService.getSellerLiveLoginToken(composeParams)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<ZalreRexTokenData>())
                .subscribe(new BaseSubscriber<ZalreRexTokenData>() {
                    @Override
                    public void onNext(ZalreRexTokenData response) {
                        // A null payload is skipped, so the view never receives a token from an
                        // empty response.
                        if (response != null) {
                            mView.showSellerLiveLoginToken(response.getToken());
                        }
                    }

                    // Failures are passed on to BaseSubscriber's own error handling.
                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }
                }));
    }
}
