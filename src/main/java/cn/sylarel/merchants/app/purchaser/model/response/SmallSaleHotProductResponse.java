/*
 * Wraps a list of Products, each with jumpUrl, pic, price, prodName and unit, all kept as strings.
 * The bean only stores what it is given and returns it.
 */
package cn.sylarel.merchants.app.purchaser.model.response;

import java.io.Serializable;
import java.util.List;

public class SmallSaleHotProductResponse implements Serializable {
    private List<cn.sylarel.merchants.app.purchaser.model.response.SmallSaleHotProductResponse.Products> products;

    public List<cn.sylarel.merchants.app.purchaser.model.response.SmallSaleHotProductResponse.Products> getProducts() {
        return products;
    }

    public void setProducts(List<cn.sylarel.merchants.app.purchaser.model.response.SmallSaleHotProductResponse.Products> products) {
        this.products = products;
    }

    /**
     * Its field names (jumpUrl, prodName) differ from the similar product entries in this package
     * (link, name), so code written for those shapes cannot read this one directly.
     */
    public static class Products implements Serializable {
        private String jumpUrl;
        private String pic;
        /**
         * A String, not a number; its format is whatever was set, so parse it before comparing
         * prices.
         */
        private String price;
        private String prodName;
        private String unit;

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getProdName() {
            return prodName;
        }

        public void setProdName(String prodName) {
            this.prodName = prodName;
        }

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }
}
