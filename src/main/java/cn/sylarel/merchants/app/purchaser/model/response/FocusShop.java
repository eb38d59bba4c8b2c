/*
 * Describes one followed shop for display: its name, icon, id and state, text for when it was
 * followed and for its order period, a remark, a list of honor icons and a list of sample
 * products. HonorIcon and Product are static, serializable nested types, so a FocusShop and its
 * lists can go through Java serialization if the list objects can. Every value is stored as given;
 * no field is derived from another.
 */
package cn.sylarel.merchants.app.purchaser.model.response;

import java.io.Serializable;
import java.util.List;

public class FocusShop implements Serializable {
    /**
     * The follow-time and order-period fields hold ready-made description text, not timestamps, so
     * they cannot be compared or sorted as times.
     */
    private String followShopTimeDesc;
    private List<cn.sylarel.merchants.app.purchaser.model.response.FocusShop.HonorIcon> honorIcons;
    private String orderTimePeriodDesc;
    private List<cn.sylarel.merchants.app.purchaser.model.response.FocusShop.Product> products;
    private String remark;
    private String shopIcon;
    private String shopId;
    private String shopName;
    /**
     * The state is a string, so compare it with equals rather than ==, which compares references.
     */
    private String shopState;

    public String getFollowShopTimeDesc() {
        return followShopTimeDesc;
    }

    public void setFollowShopTimeDesc(String followShopTimeDesc) {
        this.followShopTimeDesc = followShopTimeDesc;
    }

    public List<cn.sylarel.merchants.app.purchaser.model.response.FocusShop.HonorIcon> getHonorIcons() {
        return honorIcons;
    }

    public void setHonorIcons(List<cn.sylarel.merchants.app.purchaser.model.response.FocusShop.HonorIcon> honorIcons) {
        this.honorIcons = honorIcons;
    }

    public String getOrderTimePeriodDesc() {
        return orderTimePeriodDesc;
    }

    public void setOrderTimePeriodDesc(String orderTimePeriodDesc) {
        this.orderTimePeriodDesc = orderTimePeriodDesc;
    }

    public List<cn.sylarel.merchants.app.purchaser.model.response.FocusShop.Product> getProducts() {
        return products;
    }

    public void setProducts(List<cn.sylarel.merchants.app.purchaser.model.response.FocusShop.Product> products) {
        this.products = products;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getShopIcon() {
        return shopIcon;
    }

    public void setShopIcon(String shopIcon) {
        this.shopIcon = shopIcon;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getShopState() {
        return shopState;
    }

    public void setShopState(String shopState) {
        this.shopState = shopState;
    }

    public static class HonorIcon implements Serializable {
        private String iconUrl;

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }
    }

    /**
     * A product shown under the shop, with only an id, a picture, price text and a unit. It
     * carries no name or link of its own.
     */
    public static class Product implements Serializable {
        private String id;
        private String picUrl;
        /**
         * Price detail is free text and is not parsed here; any numeric use must convert it first.
         */
        private String priceDetail;
        private String priceUnit;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getPriceDetail() {
            return priceDetail;
        }

        public void setPriceDetail(String priceDetail) {
            this.priceDetail = priceDetail;
        }

        public String getPriceUnit() {
            return priceUnit;
        }

        public void setPriceUnit(String priceUnit) {
            this.priceUnit = priceUnit;
        }
    }
}
