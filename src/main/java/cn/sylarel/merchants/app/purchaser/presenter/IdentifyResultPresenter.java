/*
 * Runs a paged product search by image URL, then a keyword lookup for the same URL. getProductList
 * sends imageUrl, sortType, pageNo and a page size of 100. On success it takes the page number
 * from the server's answer, replaces or appends the view's list, and sets whether more pages
 * exist. A successful refresh that returns products then calls getKeywordList, whose non-empty
 * keyword list goes to showKeywords. mPageNo is the only state carried across calls.
 */
package cn.sylarel.merchants.app.purchaser.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.purchaser.http.ApiService;
import cn.sylarel.merchants.app.purchaser.model.response.IdentificationKeywordResponse;
import cn.sylarel.merchants.app.purchaser.model.response.IdentificationResultsResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class IdentifyResultPresenter extends BasePresenter<IdentifyResultContract.View> implements
        IdentifyResultContract.Presenter {
    /**
     * The last page the server reported as current. A load-more requests the page after it.
     */
    private int mPageNo = 1;
    private int pageSize = 100;
    private ApiService mApiService;

    public IdentifyResultPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    /**
     * A refresh asks for page 1 without touching mPageNo, which onNext then overwrites. A
     * load-more pre-increments mPageNo. Example: after page 1, a load-more sends pageNo 2.
     */
    @Override
    public void getProductList(final boolean isRefresh, String url, int sortType) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("imageUrl", url);
        paramsMap.put("sortType", sortType);
        if (isRefresh) {
            paramsMap.put("pageNo", 1);
        } else {
            paramsMap.put("pageNo", ++mPageNo);
        }
        paramsMap.put("pageSize", pageSize);
        Map<String, Object> paramsMap1 = ParamsManager.composeParams("mtop.search.app.prod.picDetectionResult", paramsMap);
        addSubscribe(mApiService.picDetectionResult(paramsMap1)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<IdentificationResultsResponse>())
                .subscribe(new BaseSubscriber<IdentificationResultsResponse>() {

                    @Override
                    public void onNext(IdentificationResultsResponse data) {
                        // Returns early when no view is attached, since every branch below calls
                        // mView.
                        if (mView == null) {
                            return;
                        }
                        // The server's currentPage replaces the local counter. Example: a
                        // load-more sent 2 and the server answers currentPage 2, totalPage 5.
                        // mPageNo becomes 2 and setHasMoreItems gets 2 < 5, which is true.
                        IdentifyResultPresenter.this.mPageNo = data.getPage().getCurrentPage();
                        if (isRefresh) {
                            if (data.getList() != null && data.getList().getProducts() != null && data.getList().getProducts().size() > 0) {
                                mView.replaceData(data.getList().getProducts());
                                // Keywords are fetched only after a refresh that found products.
                                // An empty refresh shows the empty view and fetches no keywords.
                                getKeywordList(url);
                            } else {
                                mView.showEmptyView();
                            }
                        } else {
                            if (data.getList() != null && data.getList().getProducts() != null && data.getList().getProducts().size() > 0) {
                                mView.addData(data.getList().getProducts());
                            } else {
                                // An empty load-more still calls addData, with an empty list, so
                                // the view gets a result for every successful page.
                                mView.addData(new ArrayList<>());
                            }
                        }
                        // Runs for refreshes and load-mores alike, including a refresh that came
                        // back empty.
                        mView.setHasMoreItems(IdentifyResultPresenter.this.mPageNo < data.getPage().getTotalPage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (mView == null) {
                            return;
                        }
                        // A failed load-more shows no error view and steps the counter back, so
                        // the same page is asked for again. Only a failed refresh shows it.
                        if (isRefresh) {
                            mView.showErrorView();
                        } else {
                            // Undoes the pre-increment. Example: mPageNo 2, a load-more sent 3 and
                            // failed, so mPageNo is 2 again.
                            mPageNo--;
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        if (mView == null) {
                            return;
                        }
                        // Runs only when the stream ends without error.
                        mView.onRefreshComplete();
                    }

                }));
    }

    /**
     * Keywords reach the view only when the list is non-empty. A failure is left to the base
     * subscriber.
     */
    @Override
    public void getKeywordList(String url) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("imageUrl", url);
        Map<String, Object> paramsMap1 = ParamsManager.composeParams("mtop.search.app.prod.picKeywordDiscern", paramsMap);
        addSubscribe(mApiService.picKeywordDiscern(paramsMap1)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<IdentificationKeywordResponse>())
                .subscribe(new BaseSubscriber<IdentificationKeywordResponse>() {
                    @Override
                    public void onNext(IdentificationKeywordResponse data) {
                        if (data != null && data.getKeywordList() != null && data.getKeywordList().size() > 0) {
                            mView.showKeywords(data.getKeywordList());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }
}
