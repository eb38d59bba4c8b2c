/*
 * Request body for rating an order. It holds an order id, seller and delivery service scores, and
 * a list of per-product Evalute entries, written under their @SerializedName keys. The scores are
 * strings preset to "5.0", so a score the caller never sets is sent as "5.0" rather than left out.
 * Callers override the scores only through the setters.
 */
package cn.sylarel.merchants.app.order.model.request;

import cn.sylarel.lib.base.model.request.IRequest;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class OrderEvaluate implements IRequest {

    @SerializedName("orderId")
    private String orderId;
    /**
     * The "5.0" default is set when the object is created; passing null to the setter clears it,
     * and Gson then leaves the key out.
     */
    @SerializedName("sellerService")
    private String sellerService = "5.0";
    /**
     * Same preset as sellerService, applied independently, so changing one score does not affect
     * the other.
     */
    @SerializedName("deliveryService")
    private String deliveryService = "5.0";
    /**
     * Unlike the scores, this has no default and stays null unless setProds is called.
     */
    @SerializedName("prods")
    private List<Evalute> prods;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getSellerService() {
        return sellerService;
    }

    public void setSellerService(String sellerService) {
        this.sellerService = sellerService;
    }

    public String getDeliveryService() {
        return deliveryService;
    }

    public void setDeliveryService(String deliveryService) {
        this.deliveryService = deliveryService;
    }

    public List<Evalute> getProds() {
        return prods;
    }

    public void setProds(List<Evalute> prods) {
        this.prods = prods;
    }

    /**
     * Unlike EvaluteDota in BuyerEvaluteDetailResqest, it has no sub-order id and no media list,
     * and it does not implement IRequest.
     */
    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    public static class Evalute {
        @SerializedName("prodId")
        private String prodId;
        /**
         * Preset to "5.0" for every new entry, so each product carries that value unless
         * setProdStar replaces it.
         */
        @SerializedName("prodStar")
        private String prodStar = "5.0";
        /**
         * No default, so it stays null and is left out of the JSON unless set.
         */
        @SerializedName("description")
        private String description;

        public String getProdId() {
            return prodId;
        }

        public void setProdId(String prodId) {
            this.prodId = prodId;
        }

        public String getProdStar() {
            return prodStar;
        }

        public void setProdStar(String prodStar) {
            this.prodStar = prodStar;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

    }
}
