/*
 * Pairs a keywords string with a list of ProductsDTO entries. This ProductsDTO is its own nested
 * type, separate from the one in IdentificationResultsResponse. It has a link field but no shop
 * name or keyword list, so instances of the two cannot be swapped. Every member is a plain stored
 * value with no checks.
 */
package cn.sylarel.merchants.app.purchaser.model.response;

import java.io.Serializable;
import java.util.List;

public class PushRecommendedOrLikedResponse implements Serializable {
    /**
     * Keywords are one String here, not a list as in IdentificationKeywordResponse, so any
     * splitting into separate words is left to the caller.
     */
    private String keywords;
    /**
     * The fully qualified type points to the nested ProductsDTO below, not to any other class of
     * the same simple name.
     */
    private List<cn.sylarel.merchants.app.purchaser.model.response.PushRecommendedOrLikedResponse.ProductsDTO> products;

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public List<cn.sylarel.merchants.app.purchaser.model.response.PushRecommendedOrLikedResponse.ProductsDTO> getProducts() {
        return products;
    }

    public void setProducts(List<cn.sylarel.merchants.app.purchaser.model.response.PushRecommendedOrLikedResponse.ProductsDTO> products) {
        this.products = products;
    }

    public static class ProductsDTO implements Serializable {
        private String deliveryTime;
        private String id;
        private String industryJoin;
        /**
         * The link is stored exactly as given; nothing here checks its form.
         */
        private String link;
        private String minOrderQuantity;
        private String name;
        private String picUrl;
        /**
         * Price, quantity and delivery time are Strings, so callers must parse them when they need
         * numbers.
         */
        private String price;
        private String prodUnit;

        public String getDeliveryTime() {
            return deliveryTime;
        }

        public void setDeliveryTime(String deliveryTime) {
            this.deliveryTime = deliveryTime;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIndustryJoin() {
            return industryJoin;
        }

        public void setIndustryJoin(String industryJoin) {
            this.industryJoin = industryJoin;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getMinOrderQuantity() {
            return minOrderQuantity;
        }

        public void setMinOrderQuantity(String minOrderQuantity) {
            this.minOrderQuantity = minOrderQuantity;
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

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getProdUnit() {
            return prodUnit;
        }

        public void setProdUnit(String prodUnit) {
            this.prodUnit = prodUnit;
        }
    }
}
