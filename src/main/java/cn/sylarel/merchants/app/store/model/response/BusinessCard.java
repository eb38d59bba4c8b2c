/*
 * Gson-bound data for a shop card: icon, name, address, QR code and background picture URLs, a
 * shop page URL, service icon URLs, seller badges and a tip block. Each field is filled from the
 * JSON key in its annotation, and list fields stay null when their key is missing. The tip block's
 * items reuse the advert item type from the base library's AdvResponse. Badges reuse BadgesIcon
 * from the same library, so changes to those types change how this card parses.
 */
package cn.sylarel.merchants.app.store.model.response;

import cn.sylarel.lib.base.model.BadgesIcon;
import cn.sylarel.lib.base.model.response.AdvResponse;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class BusinessCard{

    @SerializedName("shopIcon")
    private String shopIcon;
    @SerializedName("shopName")
    private String shopName;
    @SerializedName("address")
    private String address;
    @SerializedName("qrCodeUrl")
    private String qrCodeUrl;
    @SerializedName("shopInfoUrl")
    private String shopInfoUrl;
    /**
     * This field holds a nested JSON object, not a string; its shape is defined by TipEntity
     * below.
     */
    @SerializedName("tip")
    private TipEntity tip;
    @SerializedName("qrBgPicUrl")
    private String qrBgPicUrl;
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

    public String getQrCodeUrl() {
        return qrCodeUrl;
    }

    public void setQrCodeUrl(String qrCodeUrl) {
        this.qrCodeUrl = qrCodeUrl;
    }

    public String getShopInfoUrl() {
        return shopInfoUrl;
    }

    public void setShopInfoUrl(String shopInfoUrl) {
        this.shopInfoUrl = shopInfoUrl;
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

    public String getQrBgPicUrl() {
        return qrBgPicUrl;
    }

    public void setQrBgPicUrl(String qrBgPicUrl) {
        this.qrBgPicUrl = qrBgPicUrl;
    }

    /**
     * TipEntity is a static nested class, so code can create it without a BusinessCard instance.
     * It only wraps the list under the key "items".
     */
    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    public static class TipEntity {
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
