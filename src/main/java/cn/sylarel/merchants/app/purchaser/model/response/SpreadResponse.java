/*
 * Declares two nested serializable beans, InventoryList and ProductList, with the same four
 * fields: intro, a pics list, shopIcon and shopName. The outer class has no fields or methods of
 * its own and serves only as their enclosing namespace.
 */
package cn.sylarel.merchants.app.purchaser.model.response;

import java.io.Serializable;
import java.util.List;

public class SpreadResponse implements Serializable {
    public static class InventoryList implements Serializable {
        private String intro;
        /**
         * Typed as List<Object>, so elements have no compile-time shape and must be cast;
         * serializing an instance requires every element to be serializable.
         */
        private List<Object> pics;
        private String shopIcon;
        private String shopName;

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public List<Object> getPics() {
            return pics;
        }

        public void setPics(List<Object> pics) {
            this.pics = pics;
        }

        public String getShopIcon() {
            return shopIcon;
        }

        public void setShopIcon(String shopIcon) {
            this.shopIcon = shopIcon;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }
    }

    /**
     * Matches InventoryList field for field but is a separate type, so a value of one cannot be
     * assigned to the other.
     */
    public static class ProductList implements Serializable {
        private String intro;
        /**
         * Same List<Object> typing as in InventoryList, with the same casting and serialization
         * requirements.
         */
        private List<Object> pics;
        private String shopIcon;
        private String shopName;

        public String getIntro() {
            return intro;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public List<Object> getPics() {
            return pics;
        }

        public void setPics(List<Object> pics) {
            this.pics = pics;
        }

        public String getShopIcon() {
            return shopIcon;
        }

        public void setShopIcon(String shopIcon) {
            this.shopIcon = shopIcon;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }
    }
}
