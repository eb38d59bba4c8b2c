/*
 * Holds one shop's data for a purchaser list: ids, name, link, a coupon flag, product ids and the
 * minimum order amount, plus three view flags for a placeholder entry, selection and edit mode.
 * Each field has a plain getter and setter with no checks, so any value, null included, is stored
 * as given.
 */
package cn.sylarel.merchants.app.purchaser.model;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("4c9b3936d4118e367a3a72263bd23892-classes")
public class ShopInfo {
    //    是否假数据，默认false
    private boolean isFake = false;
    //    是否被选中
    private boolean isChecked;
    //    店铺内部，编辑状态
    private boolean isEditor;

    //    该店铺是否可以领券
    private int canCollectCoupon;
    /**
     * Marks a shop that can hand out coupons when compared with getCanCollectCoupon(); an unset
     * field reads 0 and does not match.
     */
    public static int CAN_COLLECT_COUPON = 1;

    /**
     * Defaults to 0 when never set; nothing here gives it a range.
     */
    private int groupId;
    //    店铺id
    private String shopId;
    //    店铺名称
    private String shopName;
    //    店铺链接
    private String shopUrl;

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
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

    public boolean isFake() {
        return isFake;
    }

    public void setFake(boolean fake) {
        isFake = fake;
    }

    /**
     * Reads false until set, because the field has no initializer.
     */
    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isEditor() {
        return isEditor;
    }

    public void setEditor(boolean editor) {
        isEditor = editor;
    }

    public int getCanCollectCoupon() {
        return canCollectCoupon;
    }

    public void setCanCollectCoupon(int canCollectCoupon) {
        this.canCollectCoupon = canCollectCoupon;
    }

    public String getProductIds() {
        return productIds;
    }

    public void setProductIds(String productIds) {
        this.productIds = productIds;
    }

    /**
     * Returned as a whole int with no unit or range check, defaulting to 0.
     */
    public int getMinOrderMoney() {
        return minOrderMoney;
    }

    public void setMinOrderMoney(int minOrderMoney) {
        this.minOrderMoney = minOrderMoney;
    }

    /**
     * All product ids kept as one string; nothing in this class splits or parses it.
     */
    private String productIds;
    //    起送金额
    private int minOrderMoney;
}
