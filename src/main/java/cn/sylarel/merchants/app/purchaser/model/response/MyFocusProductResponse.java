/*
 * Holds a list of FocusProductInfo entries. Each entry has text fields, a nested Pic, a BadgesIcon
 * and an int status. All the types are Serializable beans with getters and setters. No field is
 * validated or derived, and the getters return the stored references themselves.
 */
package cn.sylarel.merchants.app.purchaser.model.response;

import java.io.Serializable;
import java.util.List;

public class MyFocusProductResponse implements Serializable {
    private List<FocusProductInfo> products;

    public List<FocusProductInfo> getProducts() {
        return products;
    }

    public void setProducts(List<FocusProductInfo> products) {
        this.products = products;
    }

    public static class FocusProductInfo implements Serializable {
        private String id;
        private String linkUrl;
        private String name;
        /**
         * The picture sits in its own Pic object, so reading the image string takes
         * getPic().getP(), and the first step may return null.
         */
        private cn.sylarel.merchants.app.purchaser.model.response.MyFocusProductResponse.FocusProductInfo.Pic pic;
        /**
         * Price and its unit are separate Strings; any combined display text is built by the
         * caller.
         */
        private String price;
        private String priceUnit;
        private cn.sylarel.lib.base.model.BadgesIcon sourceIcon;
        /**
         * Status is a primitive int, so an entry that was never set reads as 0 rather than null;
         * this class does not define what the values mean.
         */
        private int status;
        private String videoTag;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public cn.sylarel.merchants.app.purchaser.model.response.MyFocusProductResponse.FocusProductInfo.Pic getPic() {
            return pic;
        }

        public void setPic(cn.sylarel.merchants.app.purchaser.model.response.MyFocusProductResponse.FocusProductInfo.Pic pic) {
            this.pic = pic;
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

        public cn.sylarel.lib.base.model.BadgesIcon getSourceIcon() {
            return sourceIcon;
        }

        public void setSourceIcon(cn.sylarel.lib.base.model.BadgesIcon sourceIcon) {
            this.sourceIcon = sourceIcon;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getVideoTag() {
            return videoTag;
        }

        public void setVideoTag(String videoTag) {
            this.videoTag = videoTag;
        }

        /**
         * Pic stores a single String field and adds no other behaviour.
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
    }
}
