/*
 * Loads the product picker list page by page: getProductList sends the keyword and a page number
 * to the chooseProduct API and passes the returned list straight to the view. The page counter
 * lives in the presenter and is overwritten from the server's page info after each success, so
 * consecutive non-refresh calls move forward one page at a time.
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
import cn.sylarel.merchants.app.store.model.response.LiveChoiceProduct;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class LiveChoiceProductPresenter extends BasePresenter<LiveChoiceProductContract.View> implements LiveChoiceProductContract.Presenter {

    /**
     * Fixed page size sent with every request, so it decides how many items each request asks for.
     */
    private int mPageSize = 10;
    private int mPageNo = 1;
    private ApiService mApiService;

    public LiveChoiceProductPresenter() {
        this.mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getProductList(String keyword, final boolean isRefresh) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("name", keyword);
        params.put("shopCategoryId", "");
        // A refresh always asks for page 1; otherwise the request asks for the page after the last
        // one the server reported. For example, after a response reporting current page 2, a
        // load-more call sends pageNum 3, and because mPageNo starts at 1, a first call with
        // isRefresh false asks for page 2.
        params.put("pageNum", isRefresh ? 1 : mPageNo + 1);
        params.put("pageSize", mPageSize);
        Map<String, Object> maps = ParamsManager.composeParams("mtop.spread.chooseProduct", params);
        addSubscribe(mApiService.getChoiceProductSelect(maps)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<PageData<LiveChoiceProduct>>())
                .subscribe(new BaseSubscriber<PageData<LiveChoiceProduct>>() {
                    @Override
                    public void onNext(PageData<LiveChoiceProduct> productData) {
                        mView.showProductList(productData.getList(), isRefresh);
                        Page page = productData.getPage();
                        // Updated after the view has the list and only on success, so a failed
                        // request leaves the next page number unchanged.
                        mPageNo = page.getCurrentPage();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

}
