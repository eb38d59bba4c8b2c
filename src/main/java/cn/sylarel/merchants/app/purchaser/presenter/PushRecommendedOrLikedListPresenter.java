/*
 * Loads a paged list of recommended or liked products and tells the view whether to replace or
 * append them. getData records the refresh flag, then requests page 1 on a refresh or the page
 * after mPageNo otherwise. The subscriber advances or resets mPageNo only when products come back.
 * The refresh flag lives in a field that the callback reads. So if getData is called again before
 * the first answer arrives, the second call's flag decides how that first answer is applied.
 */
package cn.sylarel.merchants.app.purchaser.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.purchaser.http.ApiService;
import cn.sylarel.merchants.app.purchaser.model.response.PushRecommendedOrLikedResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class PushRecommendedOrLikedListPresenter extends BasePresenter<PushRecommendedOrLikedListContact.View> implements PushRecommendedOrLikedListContact.Presenter {

    private boolean mIsRefresh = false;
    /**
     * The last page shown. It starts at 1 and goes back to 1 after each refresh that returns
     * products.
     */
    private int mPageNo = 1;
    private int mPageSize = 10;
    private ApiService mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);

    @Override
    public void getData(boolean isRefresh, String type) {
        mIsRefresh = isRefresh;
        Map<String, Object> map = new HashMap<>();
        // Example: with mPageNo at 3, a load-more asks for page 4, while a refresh always asks for
        // page 1.
        map.put("pageNo", mIsRefresh ? 1 : mPageNo + 1);
        map.put("type", type);
        map.put("pageSize", mPageSize);

        map = ParamsManager.composeParams("mtop.search.msgform.product.rcmdlist", map);

        addSubscribe(mApiService.getRcmdlist(map).flatMap(new HttpResultFunc<PushRecommendedOrLikedResponse>())
                .compose(SchedulersCompat.<PushRecommendedOrLikedResponse>applyIoSchedulers())
                .subscribe(new BaseSubscriber<PushRecommendedOrLikedResponse>() {
                    @Override
                    public void onNext(PushRecommendedOrLikedResponse response) {
                        // Loading is ended before any checks, so it ends even for a null or empty
                        // result.
                        mView.onCompletedLoading();
                        if (response != null && response.getProducts() != null && response.getProducts().size() > 0) {
                            // A page of 10 or more shows the footer with progress, suggesting
                            // another page exists. A shorter page shows the footer without
                            // progress. The literal 10 matches mPageSize's initial value.
                            if (response.getProducts().size() >= 10) {
                                mView.showRecyclerViewFoot(true, true);
                            } else {
                                mView.showRecyclerViewFoot(true, false);
                            }
                            if (mIsRefresh) {
                                mPageNo = 1;
                                mView.replaceData(response.getProducts());
                                mView.showKeywords(response.getKeywords());
                            } else {
                                // mPageNo changes only here, after products arrive. If a load-more
                                // returns nothing, mPageNo stays the same and the next load-more
                                // asks for that same page again.
                                mPageNo = mPageNo + 1;
                                mView.addData(response.getProducts());
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Ends loading on failure too, after the base error handling.
                        mView.onCompletedLoading();
                    }
                }));
    }
}
