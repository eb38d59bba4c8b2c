/*
 * Models a list of SpecialList sections. Each section has index, title and link strings and its
 * own list of Shop entries, and each Shop is a picUrl and a url. The nesting runs root, then
 * sections, then shops, and every level is a serializable bean that stores and returns references
 * as given.
 */
package cn.sylarel.merchants.app.purchaser.model.response;

import java.io.Serializable;
import java.util.List;

public class ShopRecmdResponse implements Serializable {
    private List<cn.sylarel.merchants.app.purchaser.model.response.ShopRecmdResponse.SpecialList> special;

    public List<cn.sylarel.merchants.app.purchaser.model.response.ShopRecmdResponse.SpecialList> getSpecial() {
        return special;
    }

    public void setSpecial(List<cn.sylarel.merchants.app.purchaser.model.response.ShopRecmdResponse.SpecialList> special) {
        this.special = special;
    }

    public static class SpecialList implements Serializable {
        /**
         * A String, so sorting sections by it compares text: "10" sorts before "9". For numeric
         * order parse it first; Integer.parseInt throws NumberFormatException on null or
         * non-numeric input.
         */
        private String index;
        private String link;
        /**
         * Null until set; each section's shops list is separate from every other section's.
         */
        private List<cn.sylarel.merchants.app.purchaser.model.response.ShopRecmdResponse.SpecialList.Shop> shops;
        private String title;

        public String getIndex() {
            return index;
        }

        public void setIndex(String index) {
            this.index = index;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public List<cn.sylarel.merchants.app.purchaser.model.response.ShopRecmdResponse.SpecialList.Shop> getShops() {
            return shops;
        }

        public void setShops(List<cn.sylarel.merchants.app.purchaser.model.response.ShopRecmdResponse.SpecialList.Shop> shops) {
            this.shops = shops;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Two strings only, and either may be null.
         */
        public static class Shop implements Serializable {
            private String picUrl;
            private String url;

            public String getPicUrl() {
                return picUrl;
            }

            public void setPicUrl(String picUrl) {
                this.picUrl = picUrl;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
