/*
 * Holds a buyer's evaluation detail as Gson maps it from JSON: service and delivery strings, a
 * list of plain strings, and a list of per-product entries. Each @SerializedName fixes the JSON
 * key its field binds to, so renaming a Java field keeps the binding, but editing the annotation
 * string changes it. Accessors only read and write fields, with no checks or copies, so any key
 * absent from the JSON leaves its reference null.
 */
package cn.sylarel.merchants.app.order.model.response;

import cn.sylarel.lib.base.model.EvalutePicture;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class BuyerEvaluteDetailResponse {

    /**
     * Each element is an inner EvaluteDota entry; when "prods" is missing this stays null, so
     * iterate getProds() only after a null check.
     */
    @SerializedName("prods")
    private List<EvaluteDota> prods;
    /**
     * These four values stay as raw strings; this class parses none of them into numbers.
     */
    @SerializedName("deliveryService")
    private String deliveryService;
    @SerializedName("sellerService")
    private String sellerService;
    @SerializedName("serviceDesc")
    private String serviceDesc;
    @SerializedName("deliveryDesc")
    private String deliveryDesc;
    /**
     * Plain strings under the key "list". Nothing here interprets them.
     */
    @SerializedName("list")
    private List<String> list;

    /**
     * Returns the stored list itself, so changes made through it alter this response.
     */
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

    public String getServiceDesc() {
        return serviceDesc;
    }

    public void setServiceDesc(String serviceDesc) {
        this.serviceDesc = serviceDesc;
    }

    public String getDeliveryDesc() {
        return deliveryDesc;
    }

    public void setDeliveryDesc(String deliveryDesc) {
        this.deliveryDesc = deliveryDesc;
    }

    /**
     * Like getProds, hands out the live list rather than a copy.
     */
    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }

    /**
     * This is an inner class, not a static one. Each instance belongs to an enclosing response, so
     * code outside that response must create it with outer.new EvaluteDota().
     */
    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    public class EvaluteDota {

        /**
         * Holds the buyer's text for this product as given, null when the key is absent.
         */
        @SerializedName("description")
        private String description;

        /**
         * The is-prefix suits the boolean bean convention; Gson binds the field below directly,
         * whether or not this accessor comes before it.
         */
        public boolean isState() {
            return state;
        }

        public void setState(boolean state) {
            this.state = state;
        }

        /**
         * A missing "state" key leaves this false.
         */
        @SerializedName("state")
        private boolean state;
        /**
         * The star value is kept as a string, so comparing or summing ratings needs an explicit
         * parse.
         */
        @SerializedName("prodStar")
        private String prodStar;
        /**
         * The field reads the JSON key "picVideoUrl". The enclosing class
         * binds a String under the key "sellerService" from its own object. Keep both in mind before
         * renaming either one.
         */
        @SerializedName("picVideoUrl")
        private List<EvalutePicture> picVideoUrl;
        /**
         * Product fields below are plain strings with no format checks, including prodId.
         */
        @SerializedName("prodPic")
        private String prodPic;
        @SerializedName("starDesc")
        private String starDesc;
        @SerializedName("skuInfo")
        private String skuInfo;
        @SerializedName("prodName")
        private String prodName;
        @SerializedName("prodId")
        private String prodId;

        public String getProdPic() {
            return prodPic;
        }

        public void setProdPic(String prodPic) {
            this.prodPic = prodPic;
        }

        public String getStarDesc() {
            return starDesc;
        }

        public void setStarDesc(String starDesc) {
            this.starDesc = starDesc;
        }

        public String getSkuInfo() {
            return skuInfo;
        }

        public void setSkuInfo(String skuInfo) {
            this.skuInfo = skuInfo;
        }

        public String getProdName() {
            return prodName;
        }

        public void setProdName(String prodName) {
            this.prodName = prodName;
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

        /**
         * Returns the stored list of EvalutePicture entries directly, or null when "picVideoUrl"
         * was absent.
         */
        public List<EvalutePicture> getPicVideoUrl() {
            return picVideoUrl;
        }

        public void setPicVideoUrl(List<EvalutePicture> picVideoUrl) {
            this.picVideoUrl = picVideoUrl;
        }
    }
}
