/*
 * Fetches product counts and product capacity for a shop through ApiService and passes the results
 * to the view. Each request builds its parameters with ParamsManager, unwraps the reply with
 * HttpResultFunc and registers the subscription through addSubscribe from BasePresenter.
 * getProductCount also turns a list of per-status counts into one ProductCount. Before that, it
 * may ask the view to show the shop-close dialog, and the counts are still delivered afterwards.
 */
package cn.sylarel.merchants.app.store.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.utils.CollectionUtils;
import cn.sylarel.merchants.app.store.http.ApiService;
import cn.sylarel.merchants.app.store.model.response.ProductCapacityResponse;
import cn.sylarel.merchants.app.store.model.response.ProductCount;
import cn.sylarel.merchants.app.store.model.response.ProductCountResult;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Func1;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class ForeignTradeProductPresenter extends BasePresenter<ForeignTradeProductContract.View>
        implements ForeignTradeProductContract.Presenter {
    private ApiService mApiService;

    {
        // Runs in an instance initializer, so each presenter gets its ApiService at construction,
        // before any request method can use it.
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getProductCount() {
        Map<String, Object> params = new HashMap<>();
        // No API version is passed here, while getProductCapacity passes 1.0; the map adds no
        // fields of its own.
        params = ParamsManager.composeParams("mtop.shop.groupCountProdByStatus", params);
        addSubscribe(mApiService.getProductCount(params)
                .flatMap(new HttpResultFunc())
                .map(new Func1<List<ProductCountResult>, ProductCount>() {
                    @Override
                    public ProductCount call(List<ProductCountResult> productCountResults) {
                        if (productCountResults != null && productCountResults.size() > 0) {
                            // Only the first entry's shopStatus is checked: any non-null value
                            // other than 2 calls showShopCloseDialog, and the counts are still
                            // built and shown afterwards.
                            if (productCountResults.get(0).getShopStatus() != null && productCountResults.get(0).getShopStatus() != 2) {
                                mView.showShopCloseDialog();
                            }
                        }
                        // When CollectionUtils.valid rejects the list, this step returns null, and
                        // that null is what showProductCount receives through onNext.
                        if (CollectionUtils.valid(productCountResults)) {
                            ProductCount productCount = new ProductCount();
                            for (ProductCountResult productCountResult : productCountResults) {
                                // Each status code fills one field: -1 draft, 0 sold out, 1 public
                                // and 2 private. Other codes are ignored, and a repeated code
                                // overwrites the earlier count. For example, entries (status 1,
                                // count 5) and (status -1, count 2) give publicCount 5 and
                                // draftCount 2, and the other fields keep their ProductCount
                                // defaults.
                                switch (productCountResult.getStatus()) {
                                    case -1:
                                        productCount.setDraftCount(productCountResult.getCount());
                                        break;
                                    case 0:
                                        productCount.setSoldOutCount(productCountResult.getCount());
                                        break;
                                    case 1:
                                        productCount.setPublicCount(productCountResult.getCount());
                                        break;
                                    case 2:
                                        productCount.setPrivateCount(productCountResult.getCount());
                                        break;
                                }
                            }
                            return productCount;
                        }
                        return null;
                    }
                })
                .compose(SchedulersCompat.<ProductCount>applyIoSchedulers())
                .subscribe(new BaseSubscriber<ProductCount>() {
                    @Override
                    public void onNext(ProductCount productCount) {
                        mView.showProductCount(productCount);
                    }
                })
        );
    }

    @Override
    public void getProductCapacity() {
        Map<String, Object> params = new HashMap<>();
        params = ParamsManager.composeParams("mtop.shop.prod.prodCapacity", params, "1.0");
        addSubscribe(mApiService.getProductCapacity(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc())
                .subscribe(new BaseSubscriber<ProductCapacityResponse>() {
                    @Override
                    public void onNext(ProductCapacityResponse productCapacityResponse) {
                        // A null body is dropped, so the view keeps whatever capacity it showed
                        // before.
                        if (productCapacityResponse != null) {
                            mView.showProductCapacity(productCapacityResponse);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only the base error handling runs; the view gets no callback on failure.
                        super.onError(e);
                    }
                })
        );
    }
}
