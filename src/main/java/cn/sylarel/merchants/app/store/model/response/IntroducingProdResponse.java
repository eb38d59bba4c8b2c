/*
 * Parses a response that wraps exactly one product under the "prod" key, using Gson. The outer
 * object only holds that reference, and the nested ProductInfo carries the product's display data.
 * That data includes the price split into a number string and a unit sign, plus separate links for
 * the app and for the H5 page. If "prod" is missing, getProd returns null, so callers must check
 * it before reading any product field.
 */
package cn.sylarel.merchants.app.store.model.response;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class IntroducingProdResponse {

    @SerializedName("prod")
    private ProductInfo prod;

    public ProductInfo getProd() {
        return prod;
    }

    public void setProd(ProductInfo prod) {
        this.prod = prod;
    }

    /**
     * Static nested, so Gson can build it on its own while reading the "prod" object.
     */
    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    public static class ProductInfo {

        @SerializedName("id")
        private String id;
        @SerializedName("name")
        private String name;
        @SerializedName("picUrl")
        private String picUrl;
        /**
         * The unit sign is stored apart from the price, so a display of the form sign-then-price
         * has to join the two. For example, priceUnitSign "¥" and price "12.50" would be shown as
         * "¥12.50".
         */
        @SerializedName("priceUnitSign")
        private String priceUnitSign;
        /**
         * A string rather than a number. The server's formatting, such as decimals, is kept
         * exactly, and no arithmetic is done here.
         */
        @SerializedName("price")
        private String price;
        /**
         * linkApp and linkH5 are independent fields, and either one may be null. The caller picks
         * which link to open.
         */
        @SerializedName("linkApp")
        private String linkApp;
        @SerializedName("linkH5")
        private String linkH5;
        @SerializedName("desc")
        private String desc;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getPriceUnitSign() {
            return priceUnitSign;
        }

        public void setPriceUnitSign(String priceUnitSign) {
            this.priceUnitSign = priceUnitSign;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getLinkApp() {
            return linkApp;
        }

        public void setLinkApp(String linkApp) {
            this.linkApp = linkApp;
        }

        public String getLinkH5() {
            return linkH5;
        }

        public void setLinkH5(String linkH5) {
            this.linkH5 = linkH5;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

    }
}
