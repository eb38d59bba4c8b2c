/*
 * Implements the confirm-order flow against the order module's ApiService. getOrderDetail loads
 * the order through version 3.0 of the getConfirmOrder method and hands it to the view, and
 * confirmOrder sends a ConfirmOrderRequest and reports success. checkProductPrice decides from the
 * returned SKUs whether the order can be confirmed. calcPrice sums original and new amounts and
 * builds the per-SKU OrderProdBean list that a ConfirmOrderRequest carries.
 */
package cn.sylarel.merchants.app.order.presenter;

import cn.sylarel.lib.base.BasePresenter;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.utils.CollectionUtils;
import cn.sylarel.merchants.app.order.http.ApiService;
import cn.sylarel.merchants.app.order.model.NewOrderPrice;
import cn.sylarel.merchants.app.order.model.request.ConfirmOrderRequest;
import cn.sylarel.merchants.app.order.model.response.ConfirmOrderResponse;
import cn.sylarel.merchants.app.order.utils.PriceUtils;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class ConfirmOrderPresenter extends BasePresenter<ConfirmOrderContract.View>
        implements ConfirmOrderContract.Presenter {
    private ApiService mApiService = HttpClientManager.getInstance().getApiService(ApiService.class);

    @Override
    public void getOrderDetail(String bizOrderId) {
        Map<String, Object> params = new HashMap<>();
        params.put("bizOrderId", bizOrderId);
        Map<String, Object> map = ParamsManager.composeParams("mtop.deal.seller.getConfirmOrder", params, "3.0");
        // The detail load opens no progress dialog; a failure is reported through
        // getOrderDetailFailed.
        addSubscribe(mApiService.getConfirmOrderDetail(map)
                .flatMap(new HttpResultFunc<ConfirmOrderResponse>())
                .compose(SchedulersCompat.<ConfirmOrderResponse>applyIoSchedulers())
                .subscribe(new BaseSubscriber<ConfirmOrderResponse>() {
                    @Override
                    public void onNext(ConfirmOrderResponse response) {
                        mView.showOrderDetail(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.getOrderDetailFailed();
                    }
                }));
    }

    @Override
    public void confirmOrder(ConfirmOrderRequest request) {
        // The dialog opened here is closed on completion or on error, and success is reported in
        // onNext before completion.
        mView.showProgressDialog();
        // The request object is passed to composeParams as it is, with no version argument,
        // instead of a hand-built map.
        Map<String, Object> map = ParamsManager.composeParams("mtop.deal.seller.mdfConfirmOrder", request);
        addSubscribe(mApiService.sellerConfirmOrder(map)
                .flatMap(new HttpResultFunc<Object>())
                .compose(SchedulersCompat.applyIoSchedulers())
                .subscribe(new BaseSubscriber<Object>() {
                    @Override
                    public void onNext(Object o) {
                        mView.showConfirmSuccess();
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        mView.dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        mView.dismissProgressDialog();
                    }
                }));
    }

    @Override
    public boolean checkProductPrice(List<ConfirmOrderResponse.ConfirmOrderProductBean> list) {
        // Returns false for a null or empty list, and true only when no SKU meets the failing rule
        // below.
        if (CollectionUtils.isNullOrEmpty(list)) return false;
        for (ConfirmOrderResponse.ConfirmOrderProductBean productBean : list) {
            for (ConfirmOrderResponse.ConfirmOrderSkuBean bean : productBean.getSkus()) {
                // If Float.parseFloat cannot read the final price it throws, and the empty catch
                // lets that SKU pass instead of failing the check.
                try {
                    // A SKU fails when its price equals the literal marker string and its final
                    // price is not above zero. A null final price is read as 0.00 and fails, so a
                    // final price of "0" returns false and "12.5" passes.
                    if ("面议".equals(bean.getPrice()) &&
                            Float.parseFloat(bean.getFinalPrice() == null ? "0.00" : bean.getFinalPrice()) <= 0) {
                        return false;
                    }
                } catch (Exception e) {
                }
            }
        }
        return true;
    }

    @Override
    public NewOrderPrice calcPrice(double discount, double deliverFee,
                              List<ConfirmOrderResponse.ConfirmOrderProductBean> products) {
        // The running totals start at zero. A null or empty product list therefore gives zero
        // original and new prices, no per-SKU list, and a final price of deliverFee minus
        // discount, floored at zero.
        double originPrice = 0.00;
        double newTotalPrice = 0.00;
        double newPrice = 0.00;
        NewOrderPrice orderPrice = new NewOrderPrice();
        if (CollectionUtils.valid(products)) {
            List<ConfirmOrderRequest.OrderProdBean> prodList = new ArrayList<>();
            for (ConfirmOrderResponse.ConfirmOrderProductBean prod : products) {
                // Worked example, assuming the format helpers read the strings as written: price
                // "10", finalPrice "8", quantity 3 and originQuantity 2 give originPrice 10×3 =
                // 30, promotionFee 8×3 = 24, newPrice 24 − 10×2 = 4 and newTotalPrice 24.
                for (ConfirmOrderResponse.ConfirmOrderSkuBean skuBean : prod.getSkus()) {
                    // 计算原价
                    originPrice = PriceUtils.add(originPrice, PriceUtils.multiply(PriceUtils.formatPrice(skuBean.getPrice()), skuBean.getQuantity()));
                    // 计算采购总金额
                    double promotionFee = PriceUtils.multiply(PriceUtils.formatPromotionFee(skuBean.getFinalPrice()), skuBean.getQuantity());
                    // 采购比原价格的差额
                    newPrice = PriceUtils.add(newPrice, PriceUtils.subtract(promotionFee,
                            PriceUtils.multiply(PriceUtils.formatPromotionFee(skuBean.getPrice()), skuBean.getOriginQuantity())));
                    // 新的采购总价
                    newTotalPrice += promotionFee;
                    ConfirmOrderRequest.OrderProdBean orderProdBean = new ConfirmOrderRequest.OrderProdBean();
                    orderProdBean.setSubBizOrderId(skuBean.getSubBizOrderId());
                    // The final unit price is sent multiplied by 100 and cast to long, so a final
                    // price of 8 is sent as 800 and any fraction left after the multiplication is
                    // dropped.
                    orderProdBean.setNewPrice((long)PriceUtils.multiply(PriceUtils.formatPromotionFee(skuBean.getFinalPrice()), 100));
                    orderProdBean.setQuantity(skuBean.getQuantity());
                    prodList.add(orderProdBean);
                }
            }
            orderPrice.setList(prodList);
        }
        // Continuing the example with deliverFee 5 and discount 6 gives 24 + 5 − 6 = 23. A
        // discount of 40 would give −11, which the next line clamps to 0.
        double totalPrice = PriceUtils.subtract(PriceUtils.add(newTotalPrice, deliverFee), discount);

        //最终价格不能小于0
        if (totalPrice < 0) totalPrice = 0.00d;
        // Only the final price is clamped. originPrice and newPrice are stored as computed, and
        // newPrice is negative when the new amount is below the original.
        orderPrice.setOriginPrice(originPrice);
        orderPrice.setDeliverFee(deliverFee);
        orderPrice.setDiscount(discount);
        orderPrice.setNewPrice(newPrice);
        orderPrice.setFinalPrice(totalPrice);
        return orderPrice;
    }
}
