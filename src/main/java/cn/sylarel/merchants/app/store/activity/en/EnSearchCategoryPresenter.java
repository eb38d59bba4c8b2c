/*
 * Sends the category search, auto-complete and "not found" feedback requests through ApiService
 * and reports the outcome to the view. Each request is wrapped by ParamsManager.composeParams with
 * its API name, and run on IO schedulers via SchedulersCompat. The response is unwrapped by
 * HttpResultFunc and registered through addSubscribe. Both searches share mPageNo: a refresh asks
 * for page 1 and load-more asks for mPageNo + 1. The full search takes the page number and
 * has-more from the server's Page, while auto-complete counts pages itself.
 */
package cn.sylarel.merchants.app.store.activity.en;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.model.response.Page;
import cn.sylarel.lib.base.model.response.PageData;
import cn.sylarel.merchants.app.store.http.ApiService;
import cn.sylarel.merchants.app.store.model.response.CategoryResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class EnSearchCategoryPresenter extends BasePresenter<EnSearchCategoryContract.View> implements EnSearchCategoryContract.Presenter {
    private ApiService mApiService;
    /**
     * Last page loaded. It is shared by both search methods, so the next load-more continues from
     * whichever of them ran last.
     */
    private int mPageNo = 1;
    /**
     * Page size for the full search only. Auto-complete sends 20.
     */
    private int mPageSize = 10;

    public EnSearchCategoryPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void searchSysCategory(final boolean refresh, String shopId, String word) {
        Map<String, Object> params = new HashMap<>();
        params.put("shopId", shopId);
        params.put("word", word);
        // For example, with mPageNo 2 a load-more asks for page 3, and any refresh asks for page
        // 1.
        params.put("pageNum", refresh ? 1 : mPageNo + 1);
        params.put("pageSize", mPageSize);
        Map<String, Object> realParams = ParamsManager.composeParams("mtop.search.searchSysCategoryByRex", params);
        addSubscribe(mApiService.searchSysCategory(realParams)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<PageData<CategoryResponse>>())
                .subscribe(new BaseSubscriber<PageData<CategoryResponse>>() {
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        // The view's indicator is stopped whether the request fails or completes.
                        mView.refreshComplete();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.refreshComplete();
                    }

                    @Override
                    public void onNext(PageData<CategoryResponse> categoryResponsePageData) {
                        // For a non-empty page, mPageNo becomes the server's current page and
                        // has-more is currentPage < totalPage. For example, 2 of 5 keeps load-more
                        // on and 5 of 5 turns it off. A null or empty page shows the blank view
                        // and leaves mPageNo unchanged.
                        if (categoryResponsePageData.getList() != null && categoryResponsePageData.getList().size() > 0) {
                            mView.showCategoryResults(refresh, categoryResponsePageData.getList());
                            Page page = categoryResponsePageData.getPage();
                            mPageNo = page.getCurrentPage();
                            mView.setHasMoreItems(page.getCurrentPage() < page.getTotalPage());
                        } else {
                            mView.showBlankView();
                        }
                    }
                }));
    }

    @Override
    public void autoSearchSysCategory(final boolean refresh, String shopId, String word) {
        Map<String, Object> params = new HashMap<>();
        params.put("shopId", shopId);
        params.put("word", word);
        params.put("pageNum", refresh ? 1 : mPageNo + 1);
        params.put("pageSize", 20);
        // The counter is reset before the request, so it reads 1 even if the request fails.
        if (refresh) mPageNo = 1;
        Map<String, Object> realParams = ParamsManager.composeParams("mtop.search.autoCompleteSearchSyscate", params);
        // Uses the same ApiService method as the full search. Only the API name given to
        // composeParams differs.
        addSubscribe(mApiService.searchSysCategory(realParams)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<PageData<CategoryResponse>>())
                .subscribe(new BaseSubscriber<PageData<CategoryResponse>>() {
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mView.refreshComplete();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.refreshComplete();
                    }

                    @Override
                    public void onNext(PageData<CategoryResponse> categoryResponsePageData) {
                        if (categoryResponsePageData.getList() != null && categoryResponsePageData.getList().size() > 0) {
                            mView.showCategoryResults(refresh, categoryResponsePageData.getList());
                            // For example, after page 1 a load-more asks for page 2 and, on
                            // success, sets mPageNo to 2.
                            mPageNo = refresh ? 1 : mPageNo + 1;
                            // No total from the server is consulted. Any non-empty page keeps
                            // load-more on, and an empty one turns it off.
                            mView.setHasMoreItems(true);
                        } else {
                            // Empty or null results still go to the view, so a refresh clears the
                            // list and the view can show its blank state.
                            mView.showCategoryResults(refresh, categoryResponsePageData.getList());
                            mView.setHasMoreItems(false);
                        }
                    }
                }));
    }

    @Override
    public void markCategoryUnsuitable(String shopId, String word) {
        Map<String, Object> params = new HashMap<>();
        params.put("shopId", shopId);
        params.put("word", word);
        Map<String, Object> realParams = ParamsManager.composeParams("mtop.shop.prod.cateNotFound", params);
        // Shown before the request and dismissed on either error or completion.
        mView.showProgressDialog("提交中");
        addSubscribe(mApiService.markCategoryUnsuitable(realParams)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onError(Throwable t) {
                        super.onError(t);
                        mView.dismissProgressDialog();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.dismissProgressDialog();
                    }

                    @Override
                    public void onNext(Object o) {
                        // The success dialog is shown for each emitted item, whatever its content.
                        mView.markUnsuitableSuccess();
                    }
                }));
    }
}
