/*
 * Holds a list of recommended Product entries. Each entry has an id, a link, a name, a picture, a
 * price and two int codes. The outer class and Product are Serializable beans that only store and
 * return values.
 */
package cn.sylarel.merchants.app.purchaser.model.response;

import java.io.Serializable;
import java.util.List;

public class RecommendProductListResponse implements Serializable {
    /**
     * The getter returns the stored list itself, not a copy, so edits made by a caller show up in
     * this response.
     */
    private List<cn.sylarel.merchants.app.purchaser.model.response.RecommendProductListResponse.Product> products;

    public List<cn.sylarel.merchants.app.purchaser.model.response.RecommendProductListResponse.Product> getProducts() {
        return products;
    }

    public void setProducts(List<cn.sylarel.merchants.app.purchaser.model.response.RecommendProductListResponse.Product> products) {
        this.products = products;
    }

    public static class Product implements Serializable {
        private String id;
        private String link;
        private String name;
        private String picUrl;
        /**
         * The price is kept as a String, unlike the int code fields below it.
         */
        private String price;
        /**
         * Both codes are primitive ints that default to 0. This class gives them no meaning, so a
         * 0 cannot be told apart from a value that was never set.
         */
        private int sourceType;
        private int type;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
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

        public int getSourceType() {
            return sourceType;
        }

        public void setSourceType(int sourceType) {
            this.sourceType = sourceType;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
