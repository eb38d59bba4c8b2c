/*
 * Loads a category leaderboard in two parts: getCateRankTop fetches the top list once, and
 * getCateMoreRankTop pages through further ranks. The paging state is mPageNo, the last page whose
 * response arrived. A refresh requests page 1, and a load-more requests the page after mPageNo.
 * Results go to the view as a replace or an append, with empty and error states for missing
 * responses and failures.
 */
package cn.sylarel.merchants.app.purchaser.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.purchaser.http.ApiService;
import cn.sylarel.merchants.app.purchaser.model.response.CateMoreRankTopResponse;
import cn.sylarel.merchants.app.purchaser.model.response.CateRankTopResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class LeaderboardDetailsPresenter extends BasePresenter<LeaderboardDetailsContract.View>
        implements LeaderboardDetailsContract.Presenter {

    /**
     * Page size sent with every more-rank request; because the field is static, a change affects
     * all instances.
     */
    public static int mPageSize = 10;
    /**
     * Last page loaded, starting at 1; it changes only in onNext of getCateMoreRankTop.
     */
    private int mPageNo = 1;
    private ApiService mApiService;

    public LeaderboardDetailsPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getCateRankTop(String cateId) {
        Map<String, Object> apiParams = new HashMap<>();
        // The value "-1" sends no cateId at all; cateId must be non-null because equals is called
        // on it.
        if (!cateId.equals("-1")) {
            apiParams.put("cateId", cateId);
        }
        Map<String, Object> paramsCom = ParamsManager.composeParams("mtop.shop.cateRankTop10", apiParams);
        Subscription subscription = mApiService.getCateRankTop(paramsCom)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<CateRankTopResponse>())
                .subscribe(new BaseSubscriber<CateRankTopResponse>() {

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Completion and error are exclusive in RxJava, so on failure only
                        // showErrorView runs and onRefreshComplete does not.
                        mView.onRefreshComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.showErrorView();
                    }

                    @Override
                    public void onNext(CateRankTopResponse baseResponse) {
                        // A response without prodCate counts as empty, the same as a null one.
                        if (baseResponse == null || baseResponse.getProdCate() == null) {
                            mView.showEmptyView();
                        } else {
                            mView.setData(baseResponse);
                        }
                    }
                });
        addSubscribe(subscription);
    }

    @Override
    public void getCateMoreRankTop(final boolean isRefresh, int requestId, String cateId) {
        Map<String, Object> apiParams = new HashMap<>();
        apiParams.put("cateId", cateId);
        if (requestId != -1) {
            apiParams.put("requestId", requestId);
        }
        // The page is chosen when the request is built: with mPageNo at 2, a refresh asks for page
        // 1 and a load-more asks for page 3.
        apiParams.put("pageNo", isRefresh ? 1 : mPageNo + 1);
        apiParams.put("pageSize", mPageSize);
        Map<String, Object> paramsCom = ParamsManager.composeParams("mtop.shop.cateMoreRankTop", apiParams);
        Subscription subscription = mApiService.getCateMoreRankTop(paramsCom)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<CateMoreRankTopResponse>())
                .subscribe(new BaseSubscriber<CateMoreRankTopResponse>() {

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.onRefreshComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.showErrorView();
                    }

                    @Override
                    public void onNext(CateMoreRankTopResponse baseResponse) {
                        if (baseResponse == null) {
                            mView.showEmptyView();
                        } else {
                            // isRefresh is captured from the call, so this branch matches the page
                            // that was requested.
                            if (isRefresh) {
                                mPageNo = 1;
                                mView.replaceData(baseResponse.getMoreRankTop(), baseResponse.getRequestId(), mPageNo);
                            } else {
                                // Advancing here, rather than when the request is sent, means a
                                // failed load-more leaves mPageNo unchanged, so the next attempt
                                // asks for the same page.
                                mPageNo = mPageNo + 1;
                                mView.addData(baseResponse.getMoreRankTop(), baseResponse.getRequestId(), mPageNo);
                            }
                        }
                    }
                });
        addSubscribe(subscription);
    }
}
