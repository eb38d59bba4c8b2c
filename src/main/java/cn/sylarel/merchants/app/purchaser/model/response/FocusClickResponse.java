/*
 * Wraps a single shop id string, null until set.
 */
package cn.sylarel.merchants.app.purchaser.model.response;

import java.io.Serializable;

public class FocusClickResponse implements Serializable {
    private String shopId;

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }
}
