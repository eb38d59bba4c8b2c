/*
 * Models a list of shops. Each shop has a headPicUrl, a list of BadgesIcon icons, a link, a name,
 * a vipPic string and a list of product tiles made of a link and a picUrl. The root only wraps the
 * shops list; every level is a serializable bean with plain accessors, and unset fields read as
 * null.
 */
package cn.sylarel.merchants.app.purchaser.model.response;

import java.io.Serializable;
import java.util.List;

public class ShopModelTwoFragmentResponse implements Serializable {
    /**
     * Null until set, so callers iterating it check for null first.
     */
    private List<cn.sylarel.merchants.app.purchaser.model.response.ShopModelTwoFragmentResponse.Shops> shops;

    public List<cn.sylarel.merchants.app.purchaser.model.response.ShopModelTwoFragmentResponse.Shops> getShops() {
        return shops;
    }

    public void setShops(List<cn.sylarel.merchants.app.purchaser.model.response.ShopModelTwoFragmentResponse.Shops> shops) {
        this.shops = shops;
    }

    /**
     * A tile with only a link and a picUrl. Other responses in this package also declare nested
     * classes named Products, so refer to this one as ShopModelTwoFragmentResponse.Products.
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
        private String headPicUrl;
        /**
         * Elements are BadgesIcon from cn.sylarel.lib.base.model; serializing a Shops with a
         * non-empty icons list also requires each BadgesIcon to be serializable, or writeObject
         * throws NotSerializableException.
         */
        private List<cn.sylarel.lib.base.model.BadgesIcon> icons;
        private String link;
        private String name;
        /**
         * The element type is the Products class nested in this response; list order is kept
         * exactly as set.
         */
        private List<cn.sylarel.merchants.app.purchaser.model.response.ShopModelTwoFragmentResponse.Products> products;
        private String vipPic;

        public String getHeadPicUrl() {
            return headPicUrl;
        }

        public void setHeadPicUrl(String headPicUrl) {
            this.headPicUrl = headPicUrl;
        }

        public List<cn.sylarel.lib.base.model.BadgesIcon> getIcons() {
            return icons;
        }

        public void setIcons(List<cn.sylarel.lib.base.model.BadgesIcon> icons) {
            this.icons = icons;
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

        public List<cn.sylarel.merchants.app.purchaser.model.response.ShopModelTwoFragmentResponse.Products> getProducts() {
            return products;
        }

        public void setProducts(List<cn.sylarel.merchants.app.purchaser.model.response.ShopModelTwoFragmentResponse.Products> products) {
            this.products = products;
        }

        public String getVipPic() {
            return vipPic;
        }

        public void setVipPic(String vipPic) {
            this.vipPic = vipPic;
        }
    }
}
