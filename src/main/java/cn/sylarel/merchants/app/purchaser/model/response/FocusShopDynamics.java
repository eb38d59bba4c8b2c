/*
 * Describes one item in a shop's dynamics feed. It holds the shop's id, name, head picture, url
 * and seller phone, plus a description and time, ad fields, picture and product lists, badge icons
 * and follow state. It mixes element types from three places: DynamicsPicture and DynamicsProduct
 * from a common package, BadgesIcon from a base library, and its own ProductsBean. Each field is
 * set and read directly through its accessors, with no checks and no derived values. Whether the
 * whole object can go through Java serialization also depends on the element types from those
 * other packages.
 */
package cn.sylarel.merchants.app.purchaser.model.response;

import java.io.Serializable;
import java.util.List;

public class FocusShopDynamics implements Serializable {
    private String adContentInfo;
    /**
     * adPics is a single string, unlike the picture lists below, and this class does not split or
     * parse it.
     */
    private String adPics;
    private String adUrl;
    private String aderIcon;
    private String aderInfo;
    private String desc;
    /**
     * There are two product lists: dynamicsProducts, of the common DynamicsProduct type, and
     * products, of the nested ProductsBean. They are set separately, and nothing here keeps them
     * in step.
     */
    private List<com.sylarel.common.model.response.DynamicsPicture> dynamicsPictures;
    private List<com.sylarel.common.model.response.DynamicsProduct> dynamicsProducts;
    /**
     * The primitive booleans focused and showFollow default to false. Only their setters change
     * them, so an unset value is the same as an explicit false.
     */
    private boolean focused;
    /**
     * followType is an int that defaults to 0, and followTypeName is a separate string. Nothing
     * here derives one from the other, so changing the type also requires setting its name.
     */
    private int followType;
    private String followTypeName;
    private List<cn.sylarel.lib.base.model.BadgesIcon> icons;
    private String id;
    private String mark;
    private List<cn.sylarel.merchants.app.purchaser.model.response.FocusShopDynamics.ProductsBean> products;
    private String sellerPhone;
    private String shopHeadPicUrl;
    private String shopId;
    private String shopName;
    private String shopUrl;
    private boolean showFollow;
    /**
     * The time is text and is not parsed here, so ordering items by it compares characters, not
     * instants.
     */
    private String time;

    public String getAdContentInfo() {
        return adContentInfo;
    }

    public void setAdContentInfo(String adContentInfo) {
        this.adContentInfo = adContentInfo;
    }

    public String getAdPics() {
        return adPics;
    }

    public void setAdPics(String adPics) {
        this.adPics = adPics;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    public String getAderIcon() {
        return aderIcon;
    }

    public void setAderIcon(String aderIcon) {
        this.aderIcon = aderIcon;
    }

    public String getAderInfo() {
        return aderInfo;
    }

    public void setAderInfo(String aderInfo) {
        this.aderInfo = aderInfo;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public List<com.sylarel.common.model.response.DynamicsPicture> getDynamicsPictures() {
        return dynamicsPictures;
    }

    public void setDynamicsPictures(List<com.sylarel.common.model.response.DynamicsPicture> dynamicsPictures) {
        this.dynamicsPictures = dynamicsPictures;
    }

    public List<com.sylarel.common.model.response.DynamicsProduct> getDynamicsProducts() {
        return dynamicsProducts;
    }

    public void setDynamicsProducts(List<com.sylarel.common.model.response.DynamicsProduct> dynamicsProducts) {
        this.dynamicsProducts = dynamicsProducts;
    }

    public boolean isFocused() {
        return focused;
    }

    public void setFocused(boolean focused) {
        this.focused = focused;
    }

    public int getFollowType() {
        return followType;
    }

    public void setFollowType(int followType) {
        this.followType = followType;
    }

    public String getFollowTypeName() {
        return followTypeName;
    }

    public void setFollowTypeName(String followTypeName) {
        this.followTypeName = followTypeName;
    }

    public List<cn.sylarel.lib.base.model.BadgesIcon> getIcons() {
        return icons;
    }

    public void setIcons(List<cn.sylarel.lib.base.model.BadgesIcon> icons) {
        this.icons = icons;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMark() {
        return mark;
    }

    public void setMark(String mark) {
        this.mark = mark;
    }

    public List<cn.sylarel.merchants.app.purchaser.model.response.FocusShopDynamics.ProductsBean> getProducts() {
        return products;
    }

    public void setProducts(List<cn.sylarel.merchants.app.purchaser.model.response.FocusShopDynamics.ProductsBean> products) {
        this.products = products;
    }

    public String getSellerPhone() {
        return sellerPhone;
    }

    public void setSellerPhone(String sellerPhone) {
        this.sellerPhone = sellerPhone;
    }

    public String getShopHeadPicUrl() {
        return shopHeadPicUrl;
    }

    public void setShopHeadPicUrl(String shopHeadPicUrl) {
        this.shopHeadPicUrl = shopHeadPicUrl;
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

    public String getShopUrl() {
        return shopUrl;
    }

    public void setShopUrl(String shopUrl) {
        this.shopUrl = shopUrl;
    }

    public boolean isShowFollow() {
        return showFollow;
    }

    public void setShowFollow(boolean showFollow) {
        this.showFollow = showFollow;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Static nested product entry with an id, a link and a picture. Being Serializable lets the
     * products list be written along with the outer object.
     */
    public static class ProductsBean implements Serializable {
        private String id;
        private String linkUrl;
        private String picUrl;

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

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }
    }
}
