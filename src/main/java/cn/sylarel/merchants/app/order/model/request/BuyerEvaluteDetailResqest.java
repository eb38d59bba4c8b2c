/*
 * Request body that carries an order id, two service fields, and a list of per-product EvaluteDota
 * entries, each of which can hold a list of picVideoDota media items. Gson writes each field under
 * its @SerializedName key, so those keys, not the Java names, define the JSON. Unlike
 * OrderEvaluate in this package, no field has a default value, so any unset field stays null, and
 * Gson leaves null fields out by default.
 */
package cn.sylarel.merchants.app.order.model.request;

import cn.sylarel.lib.base.model.request.IRequest;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class BuyerEvaluteDetailResqest implements IRequest {

    /**
     * The JSON key comes from this annotation, so the Java field can be renamed without changing
     * the JSON.
     */
    @SerializedName("orderId")
    private String orderId;
    /**
     * Left null unless setProds is called; a null list is left out of the JSON by Gson's default
     * settings.
     */
    @SerializedName("prods")
    private List<EvaluteDota> prods;
    /**
     * Kept as a string rather than a number, so the caller decides the text format, for example
     * "5.0".
     */
    @SerializedName("sellerService")
    private String sellerService;
    @SerializedName("deliveryService")
    private String deliveryService;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public List<EvaluteDota> getProds() {
        return prods;
    }

    public void setProds(List<EvaluteDota> prods) {
        this.prods = prods;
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

    /**
     * Per-product entry inside prods that links a sub-order id and a product id to a star value, a
     * description and a media list; the star value is a string, not a number.
     */
    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    public static class EvaluteDota implements IRequest {
        @SerializedName("subBizOrderId")
        private String subBizOrderId;
        @SerializedName("prodId")
        private String prodId;
        @SerializedName("prodStar")
        private String prodStar;
        @SerializedName("description")
        private String description;
        /**
         * Each element is a picVideoDota; the list stays null when setPicVideoUrl is never called.
         */
        @SerializedName("picVideoUrl")
        private List<picVideoDota> picVideoUrl;

        public String getSubBizOrderId() {
            return subBizOrderId;
        }

        public void setSubBizOrderId(String subBizOrderId) {
            this.subBizOrderId = subBizOrderId;
        }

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

        public List<picVideoDota> getPicVideoUrl() {
            return picVideoUrl;
        }

        public void setPicVideoUrl(List<picVideoDota> picVideoUrl) {
            this.picVideoUrl = picVideoUrl;
        }

        /**
         * Has no getters or setters, so url and type can be set only through the constructor and
         * are read only by Gson through reflection.
         */
        @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
        public static class picVideoDota implements IRequest{
            @SerializedName("url")
            private String url;
            @SerializedName("type")
            private int type;

            /**
             * Takes type before url, the reverse of the field order; because one argument is an
             * int and the other a String, swapped arguments do not compile.
             */
            public picVideoDota(int type,String url){
                this.url = url;
                this.type = type;
            }

        }
    }
}
