/*
 * Runs category searches for a shop against two search APIs and reports search words that found no
 * fitting category. searchSysCategory and autoSearchSysCategory share one page counter, mPageNo:
 * each asks for page 1 on a refresh or mPageNo + 1 otherwise, and moves the counter when a
 * non-empty page arrives. The first copies the server's current page and compares it with the
 * total, while the second steps the counter by one and assumes more remain until an empty page
 * comes back. Both searches end loading through refreshComplete on success and on error.
 */
package cn.sylarel.merchants.app.store.presenter;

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

/**
 * @描述 类目搜索Prsenter
 */
@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class SearchCategoryPresenter extends BasePresenter<SearchCategoryContract.View> implements SearchCategoryContract.Presenter {
    /**
     * Last page number loaded, shared by both search methods; it starts at 1, so a first call
     * without refresh asks for page 2.
     */
    private int mPageNo = 1;
    /**
     * Page size for searchSysCategory only; autoSearchSysCategory sends 20.
     */
    private int mPageSize = 10;
    private ApiService mApiService;

    public SearchCategoryPresenter(){
        this.mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    /**
     * 查询系统类目
     * @param word
     */
    @Override
    public void searchSysCategory(boolean isRefresh, String shopId, String word) {
        Map<String, Object> params = new HashMap<>();
        params.put("shopId", shopId);
        params.put("word", word);
        // A refresh always asks for page 1, otherwise the next page, e.g. after page 3 this asks
        // for 4; mPageNo is not changed here and only moves when a response arrives.
        params.put("pageNum", isRefresh ? 1 : mPageNo + 1);
        params.put("pageSize", mPageSize);
        // Goes through the same ApiService method as the auto-complete search; only the API name
        // differs.
        Map<String, Object> map = ParamsManager.composeParams("mtop.search.searchSysCategoryByRex", params);
        addSubscribe(mApiService.searchSysCategory(map)
                .compose(SchedulersCompat.<PageData<CategoryResponse>>applyIoSchedulers())
                .flatMap(new HttpResultFunc<PageData<CategoryResponse>>())
                .subscribe(new BaseSubscriber<PageData<CategoryResponse>>(){
                    @Override
                    public void onNext(PageData<CategoryResponse> pageData) {
                        if(pageData.getList() != null && pageData.getList().size() > 0){
                            mView.showCategoryResults(isRefresh, pageData.getList());
                            Page page = pageData.getPage();
                            // The counter follows the page number the server reports, not the one
                            // requested.
                            mPageNo = page.getCurrentPage();
                            // With page 2 of 5 this gives true; on page 5 of 5 it gives false.
                            mView.setHasMoreItems(page.getCurrentPage() < page.getTotalPage());
                        }else{
                            // A null or empty list shows the blank view and leaves the counter and
                            // the more-items flag as they were.
                            mView.showBlankView();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.refreshComplete();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // Both completion and error end the refresh indicator, so it does not stay
                        // spinning after a failure.
                        mView.refreshComplete();
                    }
                }));
    }

    /**
     * 联想词搜索系统类目
     * @param isRefresh
     * @param shopId
     * @param word
     */
    @Override
    public void autoSearchSysCategory(boolean isRefresh, String shopId, String word) {
        Map<String, Object> params = new HashMap<>();
        params.put("shopId", shopId);
        params.put("word", word);
        params.put("pageNum", isRefresh ? 1 : mPageNo + 1);
        params.put("pageSize", 20);
        // Reset before the request, so a refresh restarts paging from page 1 even if the request
        // fails.
        if(isRefresh){
            mPageNo = 1;
        }
        Map<String, Object> map = ParamsManager.composeParams("mtop.search.autoCompleteSearchSyscate", params);
        addSubscribe(mApiService.searchSysCategory(map)
                .compose(SchedulersCompat.<PageData<CategoryResponse>>applyIoSchedulers())
                .flatMap(new HttpResultFunc<PageData<CategoryResponse>>())
                .subscribe(new BaseSubscriber<PageData<CategoryResponse>>(){
                    @Override
                    public void onNext(PageData<CategoryResponse> pageData) {
                        if(pageData.getList() != null && pageData.getList().size() > 0){
                            mView.showCategoryResults(isRefresh, pageData.getList());
                            // Set to 1 for a refresh, else advanced by one for each non-empty
                            // page, without reading the server's page info.
                            mPageNo = isRefresh ? 1 : mPageNo + 1;
                            // No total is read from the server here, so more items are assumed
                            // until a page comes back empty.
                            mView.setHasMoreItems(true);
                        }else{
                            // An empty or null list is still handed to the view with the refresh
                            // flag, rather than the blank view being shown.
                            mView.showCategoryResults(isRefresh, pageData.getList());
                            mView.setHasMoreItems(false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.refreshComplete();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.refreshComplete();
                    }
                }));
    }


    /**
     * 标记未找到类目
     * @param shopId
     * @param word
     */
    @Override
    public void markCategoryUnsuitable(String shopId, String word) {
        Map<String, Object> params = new HashMap<>();
        params.put("shopId", shopId);
        params.put("word", word);
        Map<String, Object> map = ParamsManager.composeParams("mtop.shop.prod.cateNotFound", params);
        // Opened after the params are built and closed in onError or onCompleted; success is
        // reported in onNext, before the dialog closes.
        mView.showProgressDialog("提交中");
        addSubscribe(mApiService.markCategoryUnsuitable(map)
                .compose(SchedulersCompat.<Object>applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>(){
                    @Override
                    public void onNext(Object response) {
                        mView.markUnsuitableSuccess();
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
                }));
    }
}
