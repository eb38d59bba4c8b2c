/*
 * Drives the followed-shops screen: it loads the dynamics feed page by page, loads recommended
 * suppliers, changes whether a shop is followed, and fetches chat user info before a chat is
 * opened. Each request builds a parameter map, wraps it with ParamsManager.composeParams under an
 * API method name, runs it on IO schedulers, unwraps the HttpResult with HttpResultFunc and passes
 * the data to the view from a BaseSubscriber. The feed keeps mPageNo and responseId across calls
 * and updates both only when a non-empty page arrives. A load-more sends the responseId from the
 * latest such page, which is null before any.
 */
package cn.sylarel.merchants.app.purchaser.presenter;

import android.text.TextUtils;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.ApiException;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.model.response.HttpResult;
import cn.sylarel.lib.base.model.response.Result;
import cn.sylarel.merchants.app.purchaser.http.ApiService;
import cn.sylarel.merchants.app.purchaser.model.ChatUser;
import cn.sylarel.merchants.app.purchaser.model.response.FocusClickResponse;
import cn.sylarel.merchants.app.purchaser.model.response.FocusRecommendResponse;
import cn.sylarel.merchants.app.purchaser.model.response.FocusResponseData;
import cn.sylarel.merchants.app.purchaser.model.response.FocusShopDynamicsResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class FocusListPresenter extends BasePresenter<FocusListContract.View> implements FocusListContract.Presenter {

    /**
     * A load-more requests mPageNo + 1; only a non-empty response moves this value.
     */
    private int mPageNo = 1;
    /**
     * Sent as the page size, and also the threshold that decides whether more items exist.
     */
    private int mPageSize = 10;
    /**
     * Sent back as requestId on a load-more; it is null until the first non-empty feed response.
     */
    private String responseId;
    ApiService mApiService;

    public FocusListPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getListData(final boolean isRefresh, int type) {
        // The loading view is shown on every call, for a refresh or a load-more; the subscriber
        // later calls onRefreshComplete or showErrorView.
        mView.showLoadingView();
        Map<String, Object> params = new HashMap<>();
        // Example: after a refresh mPageNo is 1, so a load-more sends pageNo 2; a non-empty result
        // sets mPageNo to 2, and the next load-more sends 3.
        params.put("pageNo", isRefresh ? 1 : mPageNo + 1);
        params.put("pageSize", mPageSize);
        params.put("type", type);
        //刷新不需要传responseId，加载更多需要传输之前返回的responseId
        params.put("requestId", (isRefresh) ? "" : this.responseId);
        Map<String, Object> reqParams = ParamsManager.composeParams("mtop.user.getFollowShopsDynamics", params);
        Observable<HttpResult<FocusResponseData<FocusShopDynamicsResponse>>> mObservable = mApiService.getFollowShopsDynamics(reqParams);
        addSubscribe(mObservable
                .compose(SchedulersCompat.<HttpResult<FocusResponseData<FocusShopDynamicsResponse>>>applyIoSchedulers())
                .flatMap(new HttpResultFunc<FocusResponseData<FocusShopDynamicsResponse>>())
                .subscribe(new BaseSubscriber<FocusResponseData<FocusShopDynamicsResponse>>() {
                    @Override
                    public void onNext(FocusResponseData<FocusShopDynamicsResponse> response) {
                        // An empty or missing list changes nothing: the tip, the data, the
                        // has-more flag and the paging state all stay as they were.
                        if (response != null && response.getList() != null && response.getList().size() != 0) {
                            FocusListPresenter.this.responseId = response.getResponseId();
                            // The remark alone decides the tip; an empty or null remark hides it.
                            if (TextUtils.isEmpty(response.getRemark())) {
                                mView.hideFocusTip();
                            } else {
                                mView.showFocusTip(response.getRemark());
                            }
                            if (isRefresh) {
                                mPageNo = 1;
                                // 列表只有一条 contentType 为 2 的数据时，在最前面插入一条 contentType 为 4 的数据
                                if (response.getList().size() == 1 && response.getList().get(0).getContentType() == 2) {
                                    // Only the contentType of the inserted item is set; its other
                                    // fields keep their defaults.
                                    FocusShopDynamicsResponse alertData = new FocusShopDynamicsResponse();
                                    alertData.setContentType(4);
                                    response.getList().add(0, alertData);
                                }
                                mView.replaceData(response.getList());
                            } else {
                                mPageNo++;
                                mView.addData(response.getList());
                            }
                            // The flag comes from the page size reported in the response's page
                            // info, not from the list length: a reported size of 10 or more keeps
                            // paging open, and anything below 10 ends it.
                            mView.setHasMoreItems(response.getPage().getPageSize() >= mPageSize);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // This runs only after a stream that finished without error, whether or
                        // not the list had items.
                        mView.onRefreshComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // After a failure the error view is shown instead of onRefreshComplete,
                        // and the paging state is left unchanged.
                        mView.showErrorView();
                    }
                }));
    }

    @Override
    public void getRecommendShopList(int type) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        Map<String, Object> reqParams = ParamsManager.composeParams("mtop.user.getPriseSuppliers", params);
        Observable<HttpResult<FocusRecommendResponse>> mObservable = mApiService.getFocusRecommend(reqParams);
        addSubscribe(mObservable
                .compose(SchedulersCompat.<HttpResult<FocusRecommendResponse>>applyIoSchedulers())
                .flatMap(new HttpResultFunc<FocusRecommendResponse>())
                .subscribe(new BaseSubscriber<FocusRecommendResponse>() {
                    @Override
                    public void onNext(FocusRecommendResponse response) {
                        mView.showRecommendShopList(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The view gets null on failure, so showRecommendShopList has to treat
                        // null as the failed case.
                        mView.showRecommendShopList(null);
                    }
                }));
    }

    @Override
    public void focusList(String shopId, String status) {
        Map<String, Object> params = new HashMap<>();
        params.put("shopId", shopId);
        params.put("status", status);
        Map<String, Object> reqParams = ParamsManager.composeParams("mtop.shop.store.changeFollow", params);
        Observable<HttpResult<FocusClickResponse>> changeFollow = mApiService.changeFollow(reqParams);
        addSubscribe(changeFollow
                .compose(SchedulersCompat.<HttpResult<FocusClickResponse>>applyIoSchedulers())
                .flatMap(new HttpResultFunc<FocusClickResponse>())
                .subscribe(new BaseSubscriber<FocusClickResponse>() {

                    @Override
                    public void onNext(FocusClickResponse response) {
                        // The view is given the shop id from the response, not the argument; a
                        // null response is ignored.
                        if (response != null) {
                            mView.focusListSuccess(response.getShopId());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures go only to the base subscriber, and the view is not told about
                        // them.
                        super.onError(e);
                    }
                }));
    }

    @Override
    public void getChatUserInfo(String shopId) {
        // The progress dialog opened here is closed in onCompleted on success and in onError on
        // failure.
        mView.showProgressDialog();
        ApiService api = HttpClientManager.getInstance().getApiService(ApiService.class);
        Map<String, Object> params = new HashMap<>();
        params.put("id", shopId);
        params.put("type", "2");
        Map<String, Object> reqParams = ParamsManager.composeParams("mtop.im.getChatUserIMInfo", params);
        addSubscribe(api.getChatUserIM(reqParams)
                .compose(SchedulersCompat.<HttpResult<ChatUser>>applyIoSchedulers())
                .flatMap(new HttpResultFunc<ChatUser>())
                .subscribe(new BaseSubscriber<ChatUser>() {
                    @Override
                    public void onNext(ChatUser chatUser) {
                        mView.gotoChat(chatUser);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An ApiException with this one error code is shown in the not-opened
                        // dialog with the server message instead of the base handling; any other
                        // error falls back to super.onError.
                        if (e instanceof ApiException) {
                            Result result = ((ApiException) e).getResult();
                            if (TextUtils.equals(result.getCode(), "im_netease_get_iminfo_failed_disp4to")) {
                                mView.showNotOpenedDialog(result.getMessage());
                            } else {
                                super.onError(e);
                            }
                        } else {
                            super.onError(e);
                        }
                        // Placed after both branches because onCompleted does not run once an
                        // error has been delivered.
                        mView.dismissProgressDialog();
                    }
                }));
    }
}
