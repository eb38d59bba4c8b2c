/*
 * Holds a temporary shop business card decoded by Gson. It carries the shop's icon, name and
 * address, URLs for the QR code and its background image, and an expiry string. It also carries
 * service icon strings, seller badges, and a nested TipEntity that wraps a list of
 * AdvResponse.AdvItemEntity items. Nothing is computed here. Reading the tip items takes two null
 * checks, first on getTip() and then on getItems().
 */
package cn.sylarel.merchants.app.store.model.response;

import cn.sylarel.lib.base.model.BadgesIcon;
import cn.sylarel.lib.base.model.response.AdvResponse;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class TempBusinessCard {
    /**
     * 店铺头像	shopIcon	string
     * 店铺名称	shopName	string
     * 地址	address	string
     * qrBgPicUrl	string
     * tempQrCodeUrl	string
     * shopInfoUrl	string
     * expireTime	有效期
     * tip	TipEntity	名片底部介绍图列表
     * 服务图标列表	serviceIcons
     */

    @SerializedName("shopIcon")
    private String shopIcon;
    /**
     * shopName and address are copied as sent; a missing key leaves them null, not empty.
     */
    @SerializedName("shopName")
    private String shopName;
    @SerializedName("address")
    private String address;
    @SerializedName("qrBgPicUrl")
    private String qrBgPicUrl;
    /**
     * tempQrCodeUrl and qrBgPicUrl are independent strings; nothing here pairs a QR code URL with
     * its background.
     */
    @SerializedName("tempQrCodeUrl")
    private String tempQrCodeUrl;
    @SerializedName("shopInfoUrl")
    private String shopInfoUrl;
    /**
     * expireTime is a string with no format fixed by this class, so checking whether the card has
     * expired requires the caller to parse it.
     */
    @SerializedName("expireTime")
    private String expireTime;
    /**
     * tip must be a JSON object holding an items array; if the server sends an array here instead,
     * Gson throws while parsing.
     */
    @SerializedName("tip")
    private TipEntity tip;
    /**
     * serviceIcons and sellerBadges are null, not empty, when their keys are absent, so check them
     * before iterating.
     */
    @SerializedName("serviceIcons")
    private List<String> serviceIcons;

    @SerializedName("sellerBadges")
    private List<BadgesIcon> sellerBadges;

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

    public List<String> getServiceIcons() {
        return serviceIcons;
    }

    public void setServiceIcons(List<String> serviceIcons) {
        this.serviceIcons = serviceIcons;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getQrBgPicUrl() {
        return qrBgPicUrl;
    }

    public void setQrBgPicUrl(String qrBgPicUrl) {
        this.qrBgPicUrl = qrBgPicUrl;
    }

    public String getTempQrCodeUrl() {
        return tempQrCodeUrl;
    }

    public void setTempQrCodeUrl(String tempQrCodeUrl) {
        this.tempQrCodeUrl = tempQrCodeUrl;
    }

    public String getShopInfoUrl() {
        return shopInfoUrl;
    }

    public void setShopInfoUrl(String shopInfoUrl) {
        this.shopInfoUrl = shopInfoUrl;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public TipEntity getTip() {
        return tip;
    }

    public void setTip(TipEntity tip) {
        this.tip = tip;
    }

    public List<BadgesIcon> getSellerBadges() {
        return sellerBadges;
    }

    public void setSellerBadges(List<BadgesIcon> sellerBadges) {
        this.sellerBadges = sellerBadges;
    }

    /**
     * Declared static, so Gson can create it without an enclosing TempBusinessCard instance.
     */
    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    public static class TipEntity {

        /**
         * items is null when the tip object has no items key, even if tip itself is present.
         */
        @SerializedName("items")
        private List<AdvResponse.AdvItemEntity> items;

        public List<AdvResponse.AdvItemEntity> getItems() {
            return items;
        }

        public void setItems(List<AdvResponse.AdvItemEntity> items) {
            this.items = items;
        }
    }
}
