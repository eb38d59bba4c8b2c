/*
 * Models a product search result: a description, a responseId and a list of Products entries. Each
 * entry mixes plain Strings with badge objects. The ad badge uses the nested AdIcon type, which
 * holds one url, while the business-mode, deposit, industry and source badges all use the shared
 * BadgesIcon type. The classes only store what the setters give them; nothing is computed, checked
 * or copied.
 */
package cn.sylarel.merchants.app.purchaser.model.response;

import java.io.Serializable;
import java.util.List;

public class SearchProductResponse implements Serializable {
    private String description;
    /**
     * The list is null until it is set, so callers check it before iterating; the getter hands
     * back the stored reference, not a copy.
     */
    private List<Products> products;
    /**
     * The responseId is stored next to the product list, but this class does not link it to any
     * entry.
     */
    private String responseId;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<Products> getProducts() {
        return products;
    }

    public void setProducts(List<Products> products) {
        this.products = products;
    }

    public String getResponseId() {
        return responseId;
    }

    public void setResponseId(String responseId) {
        this.responseId = responseId;
    }

    public static class Products implements Serializable {
        /**
         * adIcon is the only badge with its own nested type, while the other four share
         * BadgesIcon. Code that renders every badge therefore needs a separate path for this one.
         */
        private cn.sylarel.merchants.app.purchaser.model.response.SearchProductResponse.Products.AdIcon adIcon;
        private cn.sylarel.lib.base.model.BadgesIcon businessModeIcon;
        private cn.sylarel.lib.base.model.BadgesIcon depositIcon;
        private String desc;
        /**
         * The hot index is a String, not a number, so ranking or comparing by it means parsing it
         * first.
         */
        private String hotIndex;
        private cn.sylarel.lib.base.model.BadgesIcon industryIcon;
        private String link;
        private String minOrderQuantity;
        private String name;
        private String picUrl;
        /**
         * Price, priceUnit and prodUnit are three separate Strings, so any combined label, such as
         * a price followed by its unit, is built by the caller.
         */
        private String price;
        private String priceUnit;
        private String prodUnit;
        /**
         * An entry carries two distinct link strings, one for the product and one for its shop,
         * and nothing here ties them together.
         */
        private String shopLink;
        private String shopName;
        private cn.sylarel.lib.base.model.BadgesIcon sourceIcon;
        /**
         * The type is a primitive int that defaults to 0; this class does not say what its values
         * mean.
         */
        private int type;
        /**
         * The video tag is a String and may be null when no tag was set.
         */
        private String videoTag;

        public cn.sylarel.merchants.app.purchaser.model.response.SearchProductResponse.Products.AdIcon getAdIcon() {
            return adIcon;
        }

        public void setAdIcon(cn.sylarel.merchants.app.purchaser.model.response.SearchProductResponse.Products.AdIcon adIcon) {
            this.adIcon = adIcon;
        }

        public cn.sylarel.lib.base.model.BadgesIcon getBusinessModeIcon() {
            return businessModeIcon;
        }

        public void setBusinessModeIcon(cn.sylarel.lib.base.model.BadgesIcon businessModeIcon) {
            this.businessModeIcon = businessModeIcon;
        }

        public cn.sylarel.lib.base.model.BadgesIcon getDepositIcon() {
            return depositIcon;
        }

        public void setDepositIcon(cn.sylarel.lib.base.model.BadgesIcon depositIcon) {
            this.depositIcon = depositIcon;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getHotIndex() {
            return hotIndex;
        }

        public void setHotIndex(String hotIndex) {
            this.hotIndex = hotIndex;
        }

        public cn.sylarel.lib.base.model.BadgesIcon getIndustryIcon() {
            return industryIcon;
        }

        public void setIndustryIcon(cn.sylarel.lib.base.model.BadgesIcon industryIcon) {
            this.industryIcon = industryIcon;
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

        public String getPriceUnit() {
            return priceUnit;
        }

        public void setPriceUnit(String priceUnit) {
            this.priceUnit = priceUnit;
        }

        public String getProdUnit() {
            return prodUnit;
        }

        public void setProdUnit(String prodUnit) {
            this.prodUnit = prodUnit;
        }

        public String getShopLink() {
            return shopLink;
        }

        public void setShopLink(String shopLink) {
            this.shopLink = shopLink;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public cn.sylarel.lib.base.model.BadgesIcon getSourceIcon() {
            return sourceIcon;
        }

        public void setSourceIcon(cn.sylarel.lib.base.model.BadgesIcon sourceIcon) {
            this.sourceIcon = sourceIcon;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getVideoTag() {
            return videoTag;
        }

        public void setVideoTag(String videoTag) {
            this.videoTag = videoTag;
        }

        /**
         * Holds a single url. It is nested here, so it is a separate type from
         * SearchStoreResponse.Shops.AdIcon even though both hold only a url.
         */
        public static class AdIcon implements Serializable {
            private String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
