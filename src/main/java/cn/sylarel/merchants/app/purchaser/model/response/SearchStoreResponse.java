/*
 * Models a store search result as a list of Shops. Each Shops entry holds text details, a list of
 * Products previews and three badges. AdIcon and DepositIcon are nested types that each hold only
 * a url, while industryIcon uses the shared BadgesIcon. Products is declared directly in the outer
 * class rather than inside Shops, yet in this class only Shops refers to it. Every type is a
 * Serializable bean that stores and returns values with no checks or copying.
 */
package cn.sylarel.merchants.app.purchaser.model.response;

import java.io.Serializable;
import java.util.List;

public class SearchStoreResponse implements Serializable {
    /**
     * The getter returns the stored list itself, so changes a caller makes to it show up in this
     * response; it is null until set.
     */
    private List<cn.sylarel.merchants.app.purchaser.model.response.SearchStoreResponse.Shops> shops;

    public List<cn.sylarel.merchants.app.purchaser.model.response.SearchStoreResponse.Shops> getShops() {
        return shops;
    }

    public void setShops(List<cn.sylarel.merchants.app.purchaser.model.response.SearchStoreResponse.Shops> shops) {
        this.shops = shops;
    }

    /**
     * A per-shop preview that holds only a link and a picture string. It is a different type from
     * SearchProductResponse.Products despite the same simple name, so imports must choose the
     * right one.
     */
    public static class Products implements Serializable {
        private String link;
        private String picUrl;

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }
    }

    public static class Shops implements Serializable {
        /**
         * adIcon and depositIcon are nested types holding one url each, while industryIcon below
         * is the shared BadgesIcon. Code that handles all three badges must treat them separately.
         */
        private cn.sylarel.merchants.app.purchaser.model.response.SearchStoreResponse.Shops.AdIcon adIcon;
        /**
         * Address, business age and business mode are free Strings, and no format or allowed set
         * of values is enforced.
         */
        private String address;
        private String businessAge;
        private String businessMode;
        private cn.sylarel.merchants.app.purchaser.model.response.SearchStoreResponse.Shops.DepositIcon depositIcon;
        /**
         * The favorable rate is a String, so any percentage math or range check is left to the
         * caller.
         */
        private String favorableRate;
        private String headPicUrl;
        private cn.sylarel.lib.base.model.BadgesIcon industryIcon;
        private String link;
        private String mainSell;
        private String name;
        /**
         * prodCount is a String with a separate prodCountDescription beside it. Nothing keeps the
         * two consistent, so each can be set without the other.
         */
        private String prodCount;
        private String prodCountDescription;
        /**
         * Previews of the shop's products; the list holds whatever was set, with no limit on its
         * length, and it may be null.
         */
        private List<cn.sylarel.merchants.app.purchaser.model.response.SearchStoreResponse.Products> products;

        public cn.sylarel.merchants.app.purchaser.model.response.SearchStoreResponse.Shops.AdIcon getAdIcon() {
            return adIcon;
        }

        public void setAdIcon(cn.sylarel.merchants.app.purchaser.model.response.SearchStoreResponse.Shops.AdIcon adIcon) {
            this.adIcon = adIcon;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getBusinessAge() {
            return businessAge;
        }

        public void setBusinessAge(String businessAge) {
            this.businessAge = businessAge;
        }

        public String getBusinessMode() {
            return businessMode;
        }

        public void setBusinessMode(String businessMode) {
            this.businessMode = businessMode;
        }

        public cn.sylarel.merchants.app.purchaser.model.response.SearchStoreResponse.Shops.DepositIcon getDepositIcon() {
            return depositIcon;
        }

        public void setDepositIcon(cn.sylarel.merchants.app.purchaser.model.response.SearchStoreResponse.Shops.DepositIcon depositIcon) {
            this.depositIcon = depositIcon;
        }

        public String getFavorableRate() {
            return favorableRate;
        }

        public void setFavorableRate(String favorableRate) {
            this.favorableRate = favorableRate;
        }

        public String getHeadPicUrl() {
            return headPicUrl;
        }

        public void setHeadPicUrl(String headPicUrl) {
            this.headPicUrl = headPicUrl;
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

        public String getMainSell() {
            return mainSell;
        }

        public void setMainSell(String mainSell) {
            this.mainSell = mainSell;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getProdCount() {
            return prodCount;
        }

        public void setProdCount(String prodCount) {
            this.prodCount = prodCount;
        }

        public String getProdCountDescription() {
            return prodCountDescription;
        }

        public void setProdCountDescription(String prodCountDescription) {
            this.prodCountDescription = prodCountDescription;
        }

        public List<cn.sylarel.merchants.app.purchaser.model.response.SearchStoreResponse.Products> getProducts() {
            return products;
        }

        public void setProducts(List<cn.sylarel.merchants.app.purchaser.model.response.SearchStoreResponse.Products> products) {
            this.products = products;
        }

        /**
         * Holds a single url for the shop's ad badge; it is a separate type from the AdIcon in
         * SearchProductResponse.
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

        /**
         * DepositIcon has the same shape as AdIcon but is a separate type, so a value of one
         * cannot be assigned to the other.
         */
        public static class DepositIcon implements Serializable {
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
