/*
 * Loads a shop's product categories and pages of selectable products for a product picker.
 * getProductList sends the name and category filters with a page number chosen from the refresh
 * flag and the stored counter. On success it hands the rows to the view and copies the server's
 * current page into mPageNo, so the next load more continues from there. getCategoryList asks for
 * the current shop's categories, using the shop id from ShopManager and API version 2.0. Both
 * calls run on the IO schedulers and unwrap replies with HttpResultFunc.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.manager.ShopManager;
import cn.sylarel.lib.base.model.response.Page;
import cn.sylarel.lib.base.model.response.PageData;
import cn.sylarel.lib.base.model.response.Product;
import cn.sylarel.merchants.app.store.http.ApiService;
import cn.sylarel.merchants.app.store.model.response.CategorySelectResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class SelectProductPresenter extends BasePresenter<SelectProductContract.View> implements SelectProductContract.Presenter{

    /**
     * The page counter comes from the server's reply rather than being counted locally, so it
     * matches the page the server reports it returned.
     */
    private int mPageNo = 1;
    /**
     * Rows asked for per product page.
     */
    private int mPageSize = 10;
    private int mStatus;
    private boolean mIsRefresh = true;

    ApiService mApiService;

    public void setStatus(int status) {
        mStatus = status;
    }

    public SelectProductPresenter(){

        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getProductList(final String Category, final String Productname, final boolean mIsRefresh, int prodType) {
        Map<String, Object> params = new HashMap<>();
        params.put("name", Productname);
        params.put("shopCategoryId", Category);
        // mIsRefresh here is the parameter, not the field. A refresh restarts at page 1; otherwise
        // the next page is requested, e.g. after page 2 the request is for page 3.
        params.put("pageNum", mIsRefresh ? 1 : mPageNo + 1);
        params.put("pageSize", mPageSize);
        // prodType is added only when it is 1. Any other value leaves the key out of the request.
        if (prodType == 1) {
            params.put("prodType", prodType);
        }

        Map<String, Object> selectProductParam = ParamsManager.composeParams("mtop.spread.chooseProduct", params);

        addSubscribe(mApiService.getProductSelect(selectProductParam)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<PageData<Product>>())
                .subscribe(new BaseSubscriber<PageData<Product>>() {
                    @Override
                    public void onNext(PageData<Product> productListPageData) {

                        // The refresh flag, Category and Productname from this call are passed
                        // back, so the view can replace or append the rows for that query.
                        mView.showProductList(productListPageData.getList(), mIsRefresh, Category,Productname);

                        Page page = productListPageData.getPage();
                        // The counter is set from the reply after the view call. A failed request
                        // never reaches this line, so the next load more asks for the same page.
                        mPageNo = page.getCurrentPage();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the view is told. super.onError is not called here.
                        mView.showError();
                    }
                })
        );


    }

    @Override
    public void getCategoryList() {
        Map<String, Object> params = new HashMap<>();
        params.put("shopId", ShopManager.getInstance().getShopId());
        params.put("appendNoGroup", "");
        // The three-argument composeParams requests version 2.0 of this method.
        Map<String, Object> cateSelectParam = ParamsManager.composeParams("mtop.shop.category.query", params, "2.0");
        addSubscribe(mApiService.getCateSelect(cateSelectParam)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<CategorySelectResponse>())
                .subscribe(new BaseSubscriber<CategorySelectResponse>() {
                    @Override
                    public void onNext(CategorySelectResponse categorySelectResponse) {

                        mView.showCateList(categorySelectResponse);
                    }
                })
        );


    }
}
