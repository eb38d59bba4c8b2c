/*
 * Drives the order confirmation screen. loadSubmitOrderInfo fetches the confirm data, pushes the
 * grand total label, price and tip to the view, then flattens the response into a typed row list
 * through processData for display. submitProductOrder posts the order string and reports one of
 * three outcomes: success, a failure because every item is invalid, or the default error handling.
 * Both requests share the one ApiService built in the constructor, pass through
 * SchedulersCompat.applyIoSchedulers and HttpResultFunc, and are registered with addSubscribe.
 * While it builds the rows, processData also tells the view whether the whole order is invalid.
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
import cn.sylarel.lib.base.model.response.Result;
import cn.sylarel.merchants.app.purchaser.http.ApiService;
import cn.sylarel.merchants.app.purchaser.model.SubmitOrder;
import cn.sylarel.merchants.app.purchaser.model.request.SubmitOrderRequest;
import cn.sylarel.merchants.app.purchaser.model.response.SubmitOrderInfo;
import cn.sylarel.merchants.app.purchaser.model.response.SubmitOrderResponse;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class SubmitOrderPresenter extends BasePresenter<SubmitOrderContract.View> implements SubmitOrderContract.Presenter {
    /**
     * Obtained once from the HttpClientManager singleton in the constructor and reused by both
     * requests.
     */
    private ApiService mApiService;

    public SubmitOrderPresenter() {
        mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);
    }

    @Override
    public void loadSubmitOrderInfo(SubmitOrderRequest request) {
        // The confirm call uses API name mtop.buy.confirmOrder at version 3.0, while order
        // creation below uses version 2.0. Here the request object is passed whole to
        // composeParams rather than wrapped in a map.
        Map<String, Object> params = ParamsManager.composeParams("mtop.buy.confirmOrder", request, "3.0");
        Observable<SubmitOrderInfo> observable = mApiService.getSubmitOrderInfo(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<SubmitOrderInfo>());
        addSubscribe(observable.subscribe(new BaseSubscriber<SubmitOrderInfo>() {
            @Override
            public void onNext(SubmitOrderInfo info) {
                Log.d("test", "confirm order info loaded");
                // A null result is ignored, and the view is left unchanged.
                if (info != null) {
                    SubmitOrderInfo.OrderSumInfoBean orderSumInfo = info.getOrderSumInfo();
                    // The summary header is pushed only when both the sum info and its fields
                    // exist; the row list is still shown without it.
                    if (orderSumInfo != null && orderSumInfo.getFields() != null) {
                        mView.showExtraInfo(orderSumInfo.getFields().getSumTotalPriceLabel(),
                                orderSumInfo.getFields().getSumTotalPrice(), orderSumInfo.getFields().getTipInfo());
                    }
                    // processData runs while this call's arguments are evaluated, so its
                    // setOrderAllInvalid calls reach the view before showSubmitOrderInfo receives
                    // the info and the rows.
                    mView.showSubmitOrderInfo(info, processData(info));
                }
            }

            @Override
            public void onError(Throwable e) {
                // Only the base handling applies here; unlike submission, no error codes are
                // singled out.
                super.onError(e);
            }
        }));
    }

    @Override
    public void submitProductOrder(String req) {
        // This dialog is closed in onCompleted on success and first thing in onError, so both
        // terminal paths close it.
        mView.showProgressDialog();
        // The whole order payload travels as one string under the key req.
        Map<String, Object> paramaers = new HashMap<>();
        paramaers.put("req", req);
        Map<String, Object> params = ParamsManager.composeParams("mtop.buy.createOrder", paramaers, "2.0");
        Observable<SubmitOrderResponse> observable = mApiService.createOrder(params)
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc<SubmitOrderResponse>());
        addSubscribe(observable.subscribe(new BaseSubscriber<SubmitOrderResponse>() {
            @Override
            public void onNext(SubmitOrderResponse response) {
                // A null response shows nothing, but the dialog still closes in onCompleted.
                if (response != null) {
                    mView.submitProductOrderSuccess(response);
                }
            }

            @Override
            public void onCompleted() {
                super.onCompleted();
                mView.dismissProgressDialog();
            }

            @Override
            public void onError(Throwable e) {
                mView.dismissProgressDialog();
                if (e instanceof ApiException) {
                    Result result = ((ApiException) e).getResult();
                    // TextUtils.equals tolerates a null code. Only order_all_invalid gets its own
                    // callback with the server message; any other ApiException, and any other kind
                    // of error, goes to the base handler.
                    if (TextUtils.equals(result.getCode(), "order_all_invalid")) {
                        mView.submitFailOrderInvalid(result.getMessage());
                    } else {
                        super.onError(e);
                    }
                } else {
                    super.onError(e);
                }
            }
        }));
    }

    /**
     * Builds a list ordered by type. Type 0 (address) always comes first, with the address filled
     * in only when present (else an empty one). Then each shop adds 1 (header), 2 per item and 3 (summary). Then comes
     * 4 per invalid item, then 5 (coupon) when one is present, and 6 always comes last.
     */
    private List<SubmitOrder> processData(SubmitOrderInfo info) {
        // Example: one shop with fields and two items, one invalid order with one item, and a
        // coupon with a nonzero id yield types 0,1,2,2,3,4,5,6, which is eight rows.
        List<SubmitOrder> orders = new ArrayList<>();
        // With no address data the row carries a blank Address object rather than null, so the
        // view can read it without a null check.
        if (info.getAddress() == null || info.getAddress().getFields() == null) {
            SubmitOrder order = new SubmitOrder();
            order.setType(0);
            order.setAddress(new SubmitOrder.Address());
            orders.add(order);
        } else {
            SubmitOrder order = new SubmitOrder();
            order.setType(0);
            SubmitOrder.Address address = new SubmitOrder.Address();
            address.setAddressDetail(info.getAddress().getFields().getAddressDetail());
            address.setMobile(info.getAddress().getFields().getMobile());
            address.setFullName(info.getAddress().getFields().getFullName());
            // addressId stays unset when storage is absent, even though the other address fields
            // are filled.
            if (info.getAddress().getStorage() != null) {
                address.setAddressId(info.getAddress().getStorage().getAddressId());
            }
            order.setAddress(address);
            orders.add(order);
        }
        // The flag starts true and is reset to false once any shop has a non-empty item list. With
        // no orderList, or with only empty item lists, the view stays marked as all-invalid.
        mView.setOrderAllInvalid(true);
        if (info.getOrderList() != null) {
            for (SubmitOrderInfo.OrderListBean bean : info.getOrderList()) {
                // The header row depends on fields alone. When fields is null, the shop's items
                // are still added, but neither a header nor a summary row surrounds them.
                if (bean.getFields() != null) {
                    SubmitOrder order = new SubmitOrder();
                    order.setType(1);
                    SubmitOrder.Shop shop = new SubmitOrder.Shop();
                    shop.setShopName(bean.getFields().getShopName());
                    if (bean.getStorage() != null) {
                        shop.setShopId(bean.getStorage().getShopId());
                    }
                    order.setShop(shop);
                    orders.add(order);
                }
                // Gathers every sku across this shop's items so the summary row can carry the
                // shop-wide sku list.
                List<SubmitOrder.SkuInfoBean> skuAll = new ArrayList<>();
                if (bean.getItemList() != null && bean.getItemList().size() > 0) {
                    mView.setOrderAllInvalid(false);
                    for (int j = 0; j < bean.getItemList().size(); j++) {
                        SubmitOrderInfo.OrderListBean.ItemListBean productBean = bean.getItemList().get(j);
                        // Null items are skipped and produce no row.
                        if (productBean != null) {
                            SubmitOrder order = new SubmitOrder();
                            order.setType(2);
                            SubmitOrder.Product product = new SubmitOrder.Product();
                            // The product id comes from the first sku; with no skus it stays unset
                            // and the product gets an empty sku list.
                            if (productBean.getSkus() != null && productBean.getSkus().size() > 0) {
                                product.setProductId(productBean.getSkus().get(0).getItemId());//取第一个skus的productId
                            }
                            List<SubmitOrder.SkuInfoBean> skuList = new ArrayList<>();
                            if (productBean.getSkus() != null && productBean.getSkus().size() > 0) {
                                for (SubmitOrderInfo.OrderListBean.ItemListBean.SkuInfoBean sku
                                        : bean.getItemList().get(j).getSkus()) {
                                    SubmitOrder.SkuInfoBean skuInfo = new SubmitOrder.SkuInfoBean(sku.getCartId(),
                                            sku.getItemId(), sku.getSkuId(),sku.getQuantity(),
                                            sku.getInfo(), sku.getPrice());
                                    skuList.add(skuInfo);
                                }
                            }
                            skuAll.addAll(skuList);
                            product.setSkus(skuList);
                            product.setItemPic(productBean.getItemPic());
                            product.setItemTitle(productBean.getItemTitle());
                            product.setMaxQuantity(productBean.getMaxQuantity());
                            product.setMinQuantity(productBean.getMinQuantity());
                            product.setSkuInfo("");
                            order.setProduct(product);
                            orders.add(order);
                        }
                    }
                }
                if (bean.getFields() != null) {
                    SubmitOrder order = new SubmitOrder();
                    order.setType(3);
                    SubmitOrder.Extra extra = new SubmitOrder.Extra();
                    extra.setTotalPrice(bean.getFields().getTotalPrice());
                    extra.setTotalPriceLabel(bean.getFields().getTotalPriceLabel());
                    extra.setTotalQuantity(bean.getFields().getTotalQuantity());
                    extra.setTotalQuantityLabel(bean.getFields().getTotalQuantityLabel());
                    extra.setFreight(bean.getFields().getPostageFee());
                    extra.setFreightLable(bean.getFields().getPostageLabel());
                    extra.setPlatformCouponDesc(bean.getFields().getPlatformCouponDesc());
                    extra.setPlatformCouponDiscount(bean.getFields().getPlatformCouponDiscount());
                    if (bean.getStorage() != null) {
                        extra.setShopId(bean.getStorage().getShopId());
                    }
                    extra.setItemTotalskus(skuAll);
                    order.setExtra(extra);
                    orders.add(order);
                }
            }
        }
        // Each item of each invalid order becomes its own row with a blank price and sku text,
        // zero quantity and the server's reason. Invalid orders get no header or summary rows.
        if (info.getInvalidOrderList() != null) {
            for (SubmitOrderInfo.OrderListBean bean : info.getInvalidOrderList()) {
                if (bean.getItemList() != null) {
                    for (SubmitOrderInfo.OrderListBean.ItemListBean productBean : bean.getItemList()) {
                        SubmitOrder order = new SubmitOrder();
                        order.setType(4);
                        SubmitOrder.Product product = new SubmitOrder.Product();
                        product.setItemPic(productBean.getItemPic());
                        product.setItemPrice("");
                        product.setItemTitle(productBean.getItemTitle());
                        product.setMaxQuantity(productBean.getMaxQuantity());
                        product.setMinQuantity(productBean.getMinQuantity());
                        product.setSkuInfo("");
                        product.setQuantity(0);
                        product.setReason(productBean.getReason());
                        order.setInvalidProduct(product);
                        orders.add(order);
                    }
                }
            }
        }
        SubmitOrderInfo.CouponUser couponUser = info.getCouponUser();
        // The coupon row requires storage with a nonzero couponUserId; an id of 0 counts as no
        // coupon.
        if (couponUser != null && couponUser.getStorage() != null && couponUser.getStorage().getCouponUserId() != 0) {
            SubmitOrder order = new SubmitOrder();
            order.setType(5);
            order.setCouponUser(couponUser);
            orders.add(order);
        }
        // The closing row carries nothing but its type.
        SubmitOrder order = new SubmitOrder();
        order.setType(6);
        orders.add(order);
        return orders;
    }
}
