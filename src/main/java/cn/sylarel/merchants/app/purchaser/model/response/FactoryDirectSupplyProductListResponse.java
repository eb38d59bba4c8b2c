/*
 * Carries a list of factory direct-supply products and a response id. Each product is a
 * FactoryDirectSupplyProduct with a nested SourceIcon. All three types are serializable, so the
 * tree can go through Java serialization as long as the list object can too. The list is stored
 * and returned by reference, not copied.
 */
package cn.sylarel.merchants.app.purchaser.model.response;

import java.io.Serializable;
import java.util.List;

public class FactoryDirectSupplyProductListResponse implements Serializable {
    private List<cn.sylarel.merchants.app.purchaser.model.response.FactoryDirectSupplyProductListResponse.FactoryDirectSupplyProduct> products;
    private String responseId;

    public List<cn.sylarel.merchants.app.purchaser.model.response.FactoryDirectSupplyProductListResponse.FactoryDirectSupplyProduct> getProducts() {
        return products;
    }

    public void setProducts(List<cn.sylarel.merchants.app.purchaser.model.response.FactoryDirectSupplyProductListResponse.FactoryDirectSupplyProduct> products) {
        this.products = products;
    }

    public String getResponseId() {
        return responseId;
    }

    public void setResponseId(String responseId) {
        this.responseId = responseId;
    }

    /**
     * Static nested type with the same fields as the brand-pavilion product but a distinct class,
     * so converting between the two responses means copying field by field.
     */
    public static class FactoryDirectSupplyProduct implements Serializable {
        private String id;
        private String link;
        private String name;
        private String picUrl;
        /**
         * Price and unit are strings and are never parsed here. A caller doing arithmetic must
         * convert them and handle text that is not a number.
         */
        private String price;
        private String priceUnit;
        private SourceIcon sourceIcon;
        /**
         * Primitive int: it reads as 0 until set, the same as an explicit 0.
         */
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

        public String getPriceUnit() {
            return priceUnit;
        }

        public void setPriceUnit(String priceUnit) {
            this.priceUnit = priceUnit;
        }

        public SourceIcon getSourceIcon() {
            return sourceIcon;
        }

        public void setSourceIcon(SourceIcon sourceIcon) {
            this.sourceIcon = sourceIcon;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * This SourceIcon is separate from BrandPavilionProductListResponse.SourceIcon, even though
     * both hold only a url. An icon from one response cannot be set on a product of the other
     * without copying.
     */
    public static class SourceIcon implements Serializable {
        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
