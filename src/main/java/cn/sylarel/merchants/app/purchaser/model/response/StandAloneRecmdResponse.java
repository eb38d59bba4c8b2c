/*
 * Models a list of ShopAlone shop cards. Each card holds alias, description, iconUrl, shopName and
 * url strings, a list of BadgesIcon identifierIcons and a list of Prod entries. A Prod has link,
 * price and prodName strings plus a separate Pic object whose only field is the string p, so that
 * string is reached as prod.getPic().getP(). Every type is a serializable bean that stores and
 * returns references as given.
 */
package cn.sylarel.merchants.app.purchaser.model.response;

import java.io.Serializable;
import java.util.List;

public class StandAloneRecmdResponse implements Serializable {
    /**
     * Null until set; list order is kept as given.
     */
    private List<cn.sylarel.merchants.app.purchaser.model.response.StandAloneRecmdResponse.ShopAlone> shopAlone;

    public List<cn.sylarel.merchants.app.purchaser.model.response.StandAloneRecmdResponse.ShopAlone> getShopAlone() {
        return shopAlone;
    }

    public void setShopAlone(List<cn.sylarel.merchants.app.purchaser.model.response.StandAloneRecmdResponse.ShopAlone> shopAlone) {
        this.shopAlone = shopAlone;
    }

    /**
     * Nested in the outer class and referred to from ShopAlone.Prod by its simple name; its only
     * field is the String p.
     */
    public static class Pic implements Serializable {
        private String p;

        public String getP() {
            return p;
        }

        public void setP(String p) {
            this.p = p;
        }
    }

    /**
     * One shop card; its two lists are independent and may each be null.
     */
    public static class ShopAlone implements Serializable {
        private String alias;
        private String description;
        private String iconUrl;
        /**
         * BadgesIcon comes from cn.sylarel.lib.base.model; serializing a ShopAlone with a
         * non-empty identifierIcons list also requires each BadgesIcon to be serializable.
         */
        private List<cn.sylarel.lib.base.model.BadgesIcon> identifierIcons;
        /**
         * Element type is Prod nested in ShopAlone; null until set.
         */
        private List<cn.sylarel.merchants.app.purchaser.model.response.StandAloneRecmdResponse.ShopAlone.Prod> prods;
        private String shopName;
        private String url;

        public String getAlias() {
            return alias;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public List<cn.sylarel.lib.base.model.BadgesIcon> getIdentifierIcons() {
            return identifierIcons;
        }

        public void setIdentifierIcons(List<cn.sylarel.lib.base.model.BadgesIcon> identifierIcons) {
            this.identifierIcons = identifierIcons;
        }

        public List<cn.sylarel.merchants.app.purchaser.model.response.StandAloneRecmdResponse.ShopAlone.Prod> getProds() {
            return prods;
        }

        public void setProds(List<cn.sylarel.merchants.app.purchaser.model.response.StandAloneRecmdResponse.ShopAlone.Prod> prods) {
            this.prods = prods;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        /**
         * One product under a shop card; all of its values except pic are plain strings.
         */
        public static class Prod implements Serializable {
            private String link;
            /**
             * A Pic object rather than a String, so reaching the string takes two steps, getPic()
             * then getP(), and getPic() may return null.
             */
            private Pic pic;
            /**
             * A String, so comparing prices requires parsing first.
             */
            private String price;
            private String prodName;

            public String getLink() {
                return link;
            }

            public void setLink(String link) {
                this.link = link;
            }

            public Pic getPic() {
                return pic;
            }

            public void setPic(Pic pic) {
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
        }
    }
}
