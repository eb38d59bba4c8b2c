/*
 * Drives a shop page that browses products by category. getProductCategory fetches the categories,
 * drops those with no products, and puts a made-up "全部" entry with id -1 at the front. That
 * entry's count is the server's allProds value. getCategoryProductList then loads one category's
 * products ten at a time. The id -1 leaves out the category filter, so the "全部" entry lists the
 * whole shop. Paging uses the mPageNo counter, which only moves after a non-empty page.
 */
package cn.sylarel.merchants.app.main.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.main.http.ApiService;
import cn.sylarel.merchants.app.main.model.ShopInProduct;
import cn.sylarel.merchants.app.main.model.response.ShopInProductResponse;
import cn.sylarel.merchants.app.purchaser.model.response.belt.ProductCategory;
import cn.sylarel.merchants.app.purchaser.model.response.belt.ProductCategoryResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Describe: 店铺详情页，以分类出现的商品列表
 */
@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class ShopHomeCategoryPresenter extends BasePresenter<ShopHomeCategoryContract.View> implements ShopHomeCategoryContract.Presenter {

    /**
     * Last product page shown for the current category; a refresh resets it to 1.
     */
    private int mPageNo = 1;
    private ApiService mApiService;

    public ShopHomeCategoryPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getProductCategory(String shopId) {
        Map<String, Object> params = new HashMap<>();
        params.put("shopId", shopId);
        Map<String, Object> map = ParamsManager.composeParams("mtop.prod.category.list4Buyer", params);
        addSubscribe(mApiService.getProductCategory(map)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<ProductCategoryResponse>())
                .subscribe(new BaseSubscriber<ProductCategoryResponse>() {
                    @Override
                    public void onNext(ProductCategoryResponse data) {
                        // A null response leaves the view without any category list, and errors
                        // get only the default handling.
                        if (data != null) {
                            List<ProductCategory> list;
                            // A null list is swapped for a new one so the "全部" entry can still be
                            // added below.
                            if (data.getList() == null) {
                                list = new ArrayList<>();
                            } else {
                                list = data.getList();
                                // Removal goes through the iterator because removing from the list
                                // during a for-each loop would throw
                                // ConcurrentModificationException.
                                Iterator<ProductCategory> iterator = list.listIterator();
                                while (iterator.hasNext()) {
                                    ProductCategory category = iterator.next();
                                    if (category.getProds() == 0) {
                                        iterator.remove();
                                    }
                                }
                            }

                            // The id -1 here is what getCategoryProductList checks to leave out
                            // shopCateId. Its count is allProds from the server, not a sum of the
                            // categories left after filtering.
                            ProductCategory allProductCategory = new ProductCategory();
                            allProductCategory.setShopCategoryId(-1L);
                            allProductCategory.setShopCategoryName("全部");
                            allProductCategory.setProds(data.getAllProds());
                            list.add(0, allProductCategory);
                            mView.showProductCategory(list);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    @Override
    public void getCategoryProductList(String shopId, long categoryId, int sortType, boolean isRefresh) {
        Map<String, Object> params = new HashMap<>();
        params.put("shopId", shopId);
        // Only a real category sends shopCateId. For -1 the request carries no category key.
        if (categoryId != -1) {
            params.put("shopCateId", categoryId);
        }
        params.put("sortType", sortType);
        // Example: with mPageNo at 3, a load-more asks for page 4, and a refresh asks for page 1.
        params.put("pageNo", isRefresh ? 1 : mPageNo + 1);
        params.put("pageSize", 10);
        Map<String, Object> map = ParamsManager.composeParams("mtop.search.getSellerProducts4Buyer", params);

        addSubscribe(mApiService.getShopInProductList(map)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<ShopInProductResponse>())
                .subscribe(new BaseSubscriber<ShopInProductResponse>() {
                    @Override
                    public void onNext(ShopInProductResponse data) {
                        if (data != null && data.getList() != null && data.getList().size() > 0) {
                            List<ShopInProduct> list = data.getList();
                            if (isRefresh) {
                                mPageNo = 1;
                                mView.replaceData(list);
                            } else {
                                mPageNo += 1;
                                mView.addData(list);
                            }
                            // A full page of 10 keeps paging on and a shorter page ends it. No
                            // footer is shown here, unlike in the other product lists.
                            mView.setHasMoreItems(list.size() >= 10);
                        } else {
                            // An empty refresh shows the empty view; an empty load-more only stops
                            // paging and leaves mPageNo unchanged.
                            if (isRefresh) {
                                mView.showEmptyView();
                            } else {
                                mView.setHasMoreItems(false);
                            }
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.onRefreshComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Shown after the default error handling; onRefreshComplete runs only on
                        // normal completion.
                        mView.showErrorView();
                    }
                }));
    }
}
