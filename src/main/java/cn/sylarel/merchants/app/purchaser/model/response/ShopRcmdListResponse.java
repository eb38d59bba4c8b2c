/*
 * Wraps a list of ShopRcmdListProduct entries, each holding a link, name, picUrl, price and
 * priceUnit, all as strings. It is a serializable bean with plain accessors, and no field is
 * computed or checked.
 */
package cn.sylarel.merchants.app.purchaser.model.response;

import java.io.Serializable;
import java.util.List;

public class ShopRcmdListResponse implements Serializable {
    /**
     * Null until set; the getter returns this same list, not a copy.
     */
    private List<cn.sylarel.merchants.app.purchaser.model.response.ShopRcmdListResponse.ShopRcmdListProduct> products;

    public List<cn.sylarel.merchants.app.purchaser.model.response.ShopRcmdListResponse.ShopRcmdListProduct> getProducts() {
        return products;
    }

    public void setProducts(List<cn.sylarel.merchants.app.purchaser.model.response.ShopRcmdListResponse.ShopRcmdListProduct> products) {
        this.products = products;
    }

    /**
     * Has the same fields as SmallSaleRecomProductResponse.Products, but it is a distinct type, so
     * values cannot be assigned across without copying.
     */
    public static class ShopRcmdListProduct implements Serializable {
        private String link;
        private String name;
        private String picUrl;
        /**
         * A String next to a separate priceUnit; arithmetic needs parsing first, and the two are
         * never combined here.
         */
        private String price;
        private String priceUnit;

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

        public String getPriceUnit() {
            return priceUnit;
        }

        public void setPriceUnit(String priceUnit) {
            this.priceUnit = priceUnit;
        }
    }
}
