package cn.sylarel.merchants.app.purchaser.model.request;

import cn.sylarel.lib.base.model.request.IRequest;

/**
 * Asks the server to price an order before it is placed (mtop.buy.confirmOrder): either one
 * product with its quantity and sku choice, or the purchase-list lines by cart id, with the chosen
 * coupon and delivery address.
 */
public class SubmitOrderRequest implements IRequest {
    private String productId;
    private String quantity;
    private String skuInfo;
    private String cartIds;
    private String couponUserId;
    private String addressId;

    public SubmitOrderRequest(String productId, String quantity, String skuInfo, String cartIds,
                              String couponUserId, String addressId) {
        this.productId = productId;
        this.quantity = quantity;
        this.skuInfo = skuInfo;
        this.cartIds = cartIds;
        this.couponUserId = couponUserId;
        this.addressId = addressId;
    }
}
