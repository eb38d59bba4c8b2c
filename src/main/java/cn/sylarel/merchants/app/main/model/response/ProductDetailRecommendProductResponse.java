/*
 * Holds the list of recommended products, each a set of read-only text values. Nothing in these
 * classes assigns a field, so each getter returns null until the object is filled from outside.
 */
package cn.sylarel.merchants.app.main.model.response;

import java.util.List;

/**
 * Products recommended on a product's page: more of the same shop, or similar ones.
 */
public class ProductDetailRecommendProductResponse {

    /**
     * Null, not empty, when the list was never filled, so callers must check before looping.
     */
    private List<RecommendProduct> products;

    public List<RecommendProduct> getProducts() {
        return products;
    }

    /** A recommended product; deliveryTime is the shipping promise code (10, 20, ...). */
    public static class RecommendProduct {

        private String name;
        private String picUrl;
        private String price;
        private String priceUnit;
        private String prodUnit;
        private String minOrderQuantity;
        /**
         * The delivery code is a String, so compare it as text ("10"), not as a number.
         */
        private String deliveryTime;
        /**
         * Kept as text like every other field here; nothing in the class gives it a format.
         */
        private String industryJoin;
        /**
         * The product's link, as given; it is not parsed or checked here.
         */
        private String link;

        public String getName() {
            return name;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getPrice() {
            return price;
        }

        public String getPriceUnit() {
            return priceUnit;
        }

        public String getProdUnit() {
            return prodUnit;
        }

        public String getMinOrderQuantity() {
            return minOrderQuantity;
        }

        public String getDeliveryTime() {
            return deliveryTime;
        }

        public String getIndustryJoin() {
            return industryJoin;
        }

        public String getLink() {
            return link;
        }
    }
}
