/*
 * Carries a user's product publishing capacity, the count currently on sale, and a VIP purchase
 * link. Nothing here computes the remaining count; with the sample values 20 and 10, a caller
 * would derive 20 − 10 = 10.
 */
package cn.sylarel.merchants.app.store.model.response;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

/**
 * 描述：用户剩余发布产品数量
 */
@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class ProductCapacityResponse implements Serializable {

    /**
     * "prodCapacity": 20,
     * "sellingProdCount": 10
     */

    @SerializedName("prodCapacity")
    private int prodCapacity;
    /**
     * Defaults to 0 when missing, the same as prodCapacity, so a missing capacity and a real zero
     * look alike.
     */
    @SerializedName("sellingProdCount")
    private int sellingProdCount;
    /**
     * This key is not in the sample above; the field stays null when the response omits it.
     */
    @SerializedName("buyVIPLink")
    private String buyVIPLink;

    public int getProdCapacity() {
        return prodCapacity;
    }

    public void setProdCapacity(int prodCapacity) {
        this.prodCapacity = prodCapacity;
    }

    public int getSellingProdCount() {
        return sellingProdCount;
    }

    public void setSellingProdCount(int sellingProdCount) {
        this.sellingProdCount = sellingProdCount;
    }

    public String getBuyVIPLink() {
        return buyVIPLink;
    }

    public void setBuyVIPLink(String buyVIPLink) {
        this.buyVIPLink = buyVIPLink;
    }
}
