/*
 * Loads the user's followed products in pages of 10 and feeds them into the list view.
 * getFocusProduct builds the paging parameters and sends them through the shared API service on IO
 * schedulers. HttpResultFunc unwraps the result, and the subscriber then replaces or appends the
 * list and sets the has-more flag. mPageNo is the last page shown and only changes when a response
 * arrives, so each load-more request depends on the earlier responses that came back.
 */
package cn.sylarel.merchants.app.purchaser.presenter;

import cn.sylarel.merchants.app.purchaser.http.ApiService;
import cn.sylarel.merchants.app.purchaser.model.response.MyFocusProductResponse;
import cn.sylarel.merchants.lib.base.BasePresenter;
import cn.sylarel.merchants.lib.base.http.BaseSubscriber;
import cn.sylarel.merchants.lib.base.http.HttpClientManager;
import cn.sylarel.merchants.lib.base.http.HttpResultFunc;
import cn.sylarel.merchants.lib.base.http.ParamsManager;
import cn.sylarel.merchants.lib.base.http.SchedulersCompat;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("app.purchaser")
public class MyFocusProductPresenter extends BasePresenter<MyFocusProductContract.View> implements MyFocusProductContract.Presenter {

    private ApiService mApiService;

    /**
     * Last page shown; it starts at 1, so the first non-refresh call asks for page 2.
     */
    private int mPageNo = 1;
    private boolean mIsRefresh = false;


    public MyFocusProductPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getFocusProduct(final boolean isRefresh) {
        mIsRefresh = isRefresh;
        Map<String, Object> params = new HashMap<>();
        params.put("pageSize", 10);
        // A refresh always asks for page 1, otherwise it asks for the page after mPageNo: with
        // mPageNo 3 the request is for page 4, and mPageNo becomes 4 only when that page returns.
        params.put("pageNum", !mIsRefresh ? mPageNo + 1 : 1);
        Map<String, Object> map = ParamsManager.composeParams("mtop.shop.prod.favorites", params,"2.0");
        addSubscribe(mApiService.requestMyFocusProduct(map).compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<MyFocusProductResponse>())
                .subscribe(new BaseSubscriber<MyFocusProductResponse>() {
                    @Override
                    public void onNext(MyFocusProductResponse response) {
                        if (response != null && response.getProducts() != null && response.getProducts().size() >= 0) {
                            // isRefresh is the flag of the call that made the request answering
                            // here, not of the most recent call.
                            if (isRefresh) {
                                // Reset so the next load-more asks for page 2.
                                mPageNo = 1;
                                mView.replaceData(response.getProducts());
                            } else {
                                mPageNo++;
                                mView.addData(response.getProducts());
                            }
                            // A full page of 10 means more may follow; a shorter page, including
                            // an empty one, turns off paging and shows the footer.
                            if (response.getProducts().size() >= 10) {
                                mView.setHasMoreItems(true);
                            } else {
                                mView.setHasMoreItems(false);
                                mView.showFoot();
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // Runs only after the stream ends normally; by Rx rules an error ends it
                        // through onError instead, so a failed load shows the error view rather
                        // than this call.
                        mView.onRefreshComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.showErrorView();
                    }
                }));
    }
}
