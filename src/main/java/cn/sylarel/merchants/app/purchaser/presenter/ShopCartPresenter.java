/*
 * Drives the shopping-cart screen. It loads the cart, clears invalid items, deletes, settles and
 * changes quantities, each as one Rx request built by ParamsManager.composeParams. Each request
 * runs on IO schedulers, is unwrapped by HttpResultFunc and is registered with addSubscribe.
 * Loading and clearing both return a full ShopCartInfo, which processData turns into a list of
 * shop groups and a map from group index to rows. Invalid products are gathered into one final
 * group. Quantity changes echo the caller's row positions back to the view so one row can be
 * updated or rolled back. A settle rejected with certain result codes asks the view to reload.
 */
package cn.sylarel.merchants.app.purchaser.presenter;

import android.text.TextUtils;
import android.util.Log;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.ApiException;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.app.purchaser.http.ApiService;
import cn.sylarel.merchants.app.purchaser.model.ProductInfo;
import cn.sylarel.merchants.app.purchaser.model.ShopInfo;
import cn.sylarel.merchants.app.purchaser.model.response.ModifyShopCartResponse;
import cn.sylarel.merchants.app.purchaser.model.response.ShopCartInfo;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class ShopCartPresenter extends BasePresenter<ShopCartContract.View> implements ShopCartContract.Presenter {
    private ApiService mApiService;

    public ShopCartPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void getShopCartInfo() {
        String methodName = "mtop.cart.getCartInfo";
        // Cart loading and invalid-product clearing pass the extra "2.0" argument to
        // composeParams. The other cart requests use the two-argument form.
        Map<String, Object> params = ParamsManager.composeParams(methodName, new HashMap<String, Object>(), "2.0");
        addSubscribe(mApiService.getShopCartInfo(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<ShopCartInfo>())
                .subscribe(new BaseSubscriber<ShopCartInfo>() {
                    @Override
                    public void onNext(ShopCartInfo shopCartInfo) {
                        // refreshComplete runs before the null check, so the refresh indicator
                        // stops on both the data path and the blank path. onError stops it as
                        // well.
                        mView.refreshComplete();
                        if (shopCartInfo != null) {
                            // The summary values are pushed before processData, so the view
                            // already has the counts and tip text when the grouped lists arrive.
                            mView.setExtraInfo(shopCartInfo.getProductCount(), shopCartInfo.getQuantityLimit(), shopCartInfo.getTipInfo());
                            processData(shopCartInfo);
                        } else {
                            mView.showBlankDesc();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.refreshComplete();
                    }
                }));
    }

    @Override
    public void deleteProduct(String cartIds) {
        String methodName = "mtop.cart.deleteProduct";
        Map<String, Object> requestParams = new HashMap<>();
        // cartIds is sent as one string exactly as given. It is not split or checked here.
        requestParams.put("cartIds", cartIds);
        Map<String, Object> params = ParamsManager.composeParams(methodName, requestParams);
        addSubscribe(mApiService.deleteProduct(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object result) {
                        mView.delProductSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    @Override
    public void clearInvalidProduct() {
        String methodName = "mtop.cart.clearInvalidProduct";
        Map<String, Object> params = ParamsManager.composeParams(methodName, new HashMap<String, Object>(), "2.0");
        addSubscribe(mApiService.clearInvalidProduct(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<ShopCartInfo>())
                .subscribe(new BaseSubscriber<ShopCartInfo>() {
                    // Handles the returned cart the same way getShopCartInfo does, except that
                    // refreshComplete is not called.
                    @Override
                    public void onNext(ShopCartInfo shopCartInfo) {
                        if (shopCartInfo != null) {
                            mView.setExtraInfo(shopCartInfo.getProductCount(), shopCartInfo.getQuantityLimit(), shopCartInfo.getTipInfo());
                            processData(shopCartInfo);
                        } else {
                            mView.showBlankDesc();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                }));
    }

    @Override
    public void modifyShopCartInfo(final int groupPosition, final int childPosition, final int invalidNum, String cartId, String quantity, final int oldProductNum) {
        String methodName = "mtop.cart.modifyCartInfo";
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("cartId", cartId);
        requestParams.put("quantity", quantity);
        Map<String, Object> params = ParamsManager.composeParams(methodName, requestParams);
        addSubscribe(mApiService.modifyShopCartInfo(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<ModifyShopCartResponse>())
                .subscribe(new BaseSubscriber<ModifyShopCartResponse>() {
                    @Override
                    public void onNext(ModifyShopCartResponse response) {
                        Log.d("test", "修改产品数量成功");
                        // The positions come back unchanged together with the server reply, so the
                        // view can update exactly the row that was edited.
                        mView.modifySuccess(groupPosition, childPosition, invalidNum, response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Any failure returns oldProductNum to the view so the row can show its
                        // previous quantity again.
                        mView.modifyFail(groupPosition, childPosition, invalidNum, oldProductNum);
                    }
                }));
    }

    @Override
    public void checkoutOrder(String cartIds) {
        String methodName = "mtop.cart.settleCart";
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("cartIds", cartIds);
        Map<String, Object> params = ParamsManager.composeParams(methodName, requestParams);
        addSubscribe(mApiService.checkoutOrder(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object result) {
                        mView.checkoutSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Only an ApiException carries a result code. Either of these two codes
                        // asks the view to reload its data. Other codes and other exceptions go
                        // only to super.onError.
                        if (e instanceof ApiException) {
                            String code = ((ApiException) e).getResult().getCode();
                            if (TextUtils.equals(code, "contain_quantity_lessthan_minquantity") || TextUtils.equals(code, "contain_invalid_product")) {
                                mView.reloadData();
                            }
                        }
                    }
                }));
    }

    /**
     * Each shop in getProducts becomes one ShopInfo whose groupId is its index, and that shop's
     * products become type-0 rows stored under that index. Any invalid products become one fake
     * ShopInfo at the next index, holding type-1 rows. Example: two shops and three invalid
     * products give groups 0, 1 and 2, with group 2 marked fake.
     */
    private void processData(ShopCartInfo shopCartInfo) {
        List<ShopInfo> shopInfoList = new ArrayList<>();
        Map<Integer, List<ProductInfo>> productInfoMap = new HashMap<>();
        String shopUrl = shopCartInfo.getShopUrl();
        String productUrl = shopCartInfo.getProductUrl();
        // groupId advances for every shop, including one with a null or empty product list. Group
        // ids therefore match positions in shopInfoList, though such a shop gets no map entry.
        int groupId = 0;
        if (shopCartInfo.getProducts() != null && shopCartInfo.getProducts().size() > 0) {
            for (ShopCartInfo.Products products : shopCartInfo.getProducts()) {
                ShopInfo shopInfo = new ShopInfo();
                shopInfo.setGroupId(groupId);
                shopInfo.setShopName(products.getShopName());
                shopInfo.setShopId(products.getShopId());
                shopInfo.setCanCollectCoupon(products.getCanCollectCoupon());
                shopInfo.setShopUrl(shopUrl);
                shopInfo.setMinOrderMoney(products.getMinOrderMoney());
                if (products.getProducts() != null && products.getProducts().size() > 0) {
                    List<ProductInfo> productInfoList = new ArrayList<>();
                    StringBuilder sb = new StringBuilder();
                    for (ShopCartInfo.Products.Product product : products.getProducts()) {
                        // The cart-level product URL is written onto each product object itself,
                        // so every row carries it.
                        product.setProductUrl(productUrl);
                        ProductInfo productInfo = new ProductInfo();
                        productInfo.setType(0);
                        productInfo.setProduct(product);
                        // Each row also carries its shop's minimum order money.
                        productInfo.setMinOrderMoney(products.getMinOrderMoney());
                        productInfoList.add(productInfo);
                        // Ids are joined with a trailing comma. Example: ids 11 and 12 give
                        // "11,12,".
                        sb.append(product.getId()).append(",");
                    }
                    productInfoMap.put(groupId, productInfoList);
                    shopInfo.setProductIds(sb.toString());
                }
                shopInfoList.add(shopInfo);
                groupId++;
            }
        }
        // The fake group takes the next groupId after the last shop, or 0 if there were no shops.
        // It has no name, shop id or product ids set.
        if (shopCartInfo.getInvalidProducts() != null && shopCartInfo.getInvalidProducts().size() > 0) {
            ShopInfo shopInfo = new ShopInfo();
            shopInfo.setGroupId(groupId);
            shopInfo.setFake(true);
            shopInfoList.add(shopInfo);
            List<ProductInfo> productInfoList = new ArrayList<>();
            for (ShopCartInfo.InvalidProduct invalidProduct : shopCartInfo.getInvalidProducts()) {
                ProductInfo productInfo = new ProductInfo();
                productInfo.setType(1);
                productInfo.setInvalidProduct(invalidProduct);
                productInfoList.add(productInfo);
            }
            productInfoMap.put(groupId, productInfoList);
        }
        // This is called even when both inputs were empty. In that case the view receives an empty
        // list and map rather than showBlankDesc.
        mView.loadShopCartInfo(shopInfoList, productInfoMap);
    }
}
