/*
 * Fetches two summaries for the store's product screen and hands them to the attached view:
 * product counts per status, and product capacity. Each method builds a request map through
 * ParamsManager with an API name, calls the shared ApiService, unwraps the result with
 * HttpResultFunc and registers the subscription with addSubscribe. The capacity request also
 * passes a version string. The count path reshapes the server's list into one ProductCount, and it
 * may ask the view to show a shop-closed dialog before the counts arrive.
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
public class ProductPresenter extends BasePresenter<ProductContract.View> implements ProductContract.Presenter {

    /**
     * Obtained once in the constructor and reused by both requests.
     */
    private ApiService mApiService;

    public ProductPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getProductCount() {
        // The count request sends no business parameters; composeParams receives only the API name
        // and an empty map.
        Map<String, Object> map = new HashMap<>();
        Map<String, Object> params = ParamsManager.composeParams("mtop.shop.groupCountProdByStatus", map);
        addSubscribe(mApiService.getProductCount(params)
                .flatMap(new HttpResultFunc<List<ProductCountResult>>())
                .map(new Func1<List<ProductCountResult>, ProductCount>() {
                    // Only the first element's shop status is inspected, and a null status skips
                    // the dialog check. In either case the counts are still built afterwards.
                    @Override
                    public ProductCount call(List<ProductCountResult> productCountResults) {
                        // Any shop status other than 2 means the shop is closed
                        if(productCountResults != null && productCountResults.size() > 0
                                && productCountResults.get(0).getShopStatus() != null
                                && productCountResults.get(0).getShopStatus() != 2) {
                            // The dialog call does not stop the mapping, so the counts still reach
                            // showProductCount.
                            mView.showShopCloseDialog();
                        }
                        // When CollectionUtils.valid rejects the list, the mapping returns null,
                        // and onNext passes that null straight to showProductCount.
                        if (CollectionUtils.valid(productCountResults)) {
                            ProductCount count = new ProductCount();
                            for (ProductCountResult result : productCountResults) {
                                // Each element fills one field according to its status code: -1
                                // draft, 0 sold out, 1 public, 2 private. Other codes are ignored,
                                // and a repeated code overwrites the earlier count. Example: [(-1,
                                // 3), (1, 5), (7, 2)] yields draft 3 and public 5, with sold-out
                                // and private left at ProductCount's defaults.
                                switch (result.getStatus()) {
                                    case -1:
                                        count.setDraftCount(result.getCount());
                                        break;
                                    case 0:
                                        count.setSoldOutCount(result.getCount());
                                        break;
                                    case 1:
                                        count.setPublicCount(result.getCount());
                                        break;
                                    case 2:
                                        count.setPrivateCount(result.getCount());
                                        break;
                                }
                            }
                            return count;
                        }
                        return null;
                    }
                })
                .compose(SchedulersCompat.<ProductCount>applyIoSchedulers())
                .subscribe(new BaseSubscriber<ProductCount>() {
                    @Override
                    public void onNext(ProductCount response) {
                        mView.showProductCount(response);
                    }
                }));
    }

    @Override
    public void getProductCapacity() {
        Map<String, Object> map = new HashMap<>();
        // Unlike the count request, this one passes an explicit version string to composeParams.
        Map<String, Object> params = ParamsManager.composeParams("mtop.shop.prod.prodCapacity", map, "1.0");
        addSubscribe(mApiService.getProductCapacity(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<ProductCapacityResponse>())
                .subscribe(new BaseSubscriber<ProductCapacityResponse>() {
                    @Override
                    public void onNext(ProductCapacityResponse response) {
                        // A null capacity result is dropped, so the view is not called at all in
                        // that case.
                        if(response != null) {
                            mView.showProductCapacity(response);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));

    }
}
