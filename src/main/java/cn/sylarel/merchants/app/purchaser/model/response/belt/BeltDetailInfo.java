/*
 * Holds one JSON detail response that Gson fills by key. It carries a background picture object, a
 * banner list, a list of shop entries, descriptive text and media, and share text and URL. Several
 * field names differ from their JSON keys, so renaming a field is harmless, but the
 * @SerializedName value must keep matching the server key. The accessors store and return
 * references as given. A missing key leaves its field null. The two nested classes are non-static
 * inner classes, so each instance is tied to an enclosing BeltDetailInfo.
 */
package cn.sylarel.merchants.app.purchaser.model.response.belt;

import cn.sylarel.lib.base.model.AdvInfo;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class BeltDetailInfo {
    /**
     * Although the key is plural, the field is a single BgPicture. The JSON value must therefore
     * be an object with pc and mobile strings, and an array here would fail parsing.
     */
    @SerializedName("bgPics")
    private BgPicture bgPicture;
    /**
     * Entries use the shared AdvInfo model. The key "bannerAdvs" maps onto the singular field
     * name.
     */
    @SerializedName("bannerAdvs")
    private List<AdvInfo> bannerAdv;
    /**
     * The JSON key ends in VOList, while the field and its accessors use industrialBeltShops. Each
     * element becomes an IndustrialBeltShop.
     */
    @SerializedName("industrialBeltShopVOList")
    private List<IndustrialBeltShop> industrialBeltShops;
    /**
     * The picture URL and the skip URL below are separate strings, and nothing here checks that
     * both are present together.
     */
    @SerializedName("factorySettlePicUrl")
    private String factorySettlePicUrl;
    @SerializedName("factorySettleSkipUrl")
    private String factorySettleSkipUrl;
    @SerializedName("industrialBeltName")
    private String industrialBeltName;
    @SerializedName("prov")
    private String prov;
    @SerializedName("city")
    private String city;
    @SerializedName("introduction")
    private String introduction;
    @SerializedName("promotionalVideo")
    private String promotionalVideo;
    /**
     * A plain list of strings kept as sent, so its order is the server's order.
     */
    @SerializedName("promotionalPics")
    private List<String> promotionalPics;
    /**
     * Stored as raw text. Parsing it into a colour, and handling a null or malformed value, is
     * left to the caller.
     */
    @SerializedName("zoneColor")
    private String zoneColor;
    /**
     * shareTitle, shareUrl and shareDesc together hold the share text and link. Each may be null
     * on its own.
     */
    @SerializedName("shareTitle")
    private String shareTitle;
    @SerializedName("shareUrl")
    private String shareUrl;
    @SerializedName("shareDesc")
    private String shareDesc;
    /**
     * The only id for the whole response; the shop entries carry their own shopId.
     */
    @SerializedName("industrialBeltId")
    private String industrialBeltId;

    public List<AdvInfo> getBannerAdv() {
        return bannerAdv;
    }

    public void setBannerAdv(List<AdvInfo> bannerAdv) {
        this.bannerAdv = bannerAdv;
    }

    public List<IndustrialBeltShop> getIndustrialBeltShops() {
        return industrialBeltShops;
    }

    public void setIndustrialBeltShops(List<IndustrialBeltShop> industrialBeltShops) {
        this.industrialBeltShops = industrialBeltShops;
    }

    public String getIndustrialBeltId() {
        return industrialBeltId;
    }

    public void setIndustrialBeltId(String industrialBeltId) {
        this.industrialBeltId = industrialBeltId;
    }

    public String getFactorySettlePicUrl() {
        return factorySettlePicUrl;
    }

    public void setFactorySettlePicUrl(String factorySettlePicUrl) {
        this.factorySettlePicUrl = factorySettlePicUrl;
    }

    public String getFactorySettleSkipUrl() {
        return factorySettleSkipUrl;
    }

    public void setFactorySettleSkipUrl(String factorySettleSkipUrl) {
        this.factorySettleSkipUrl = factorySettleSkipUrl;
    }

    public String getIndustrialBeltName() {
        return industrialBeltName;
    }

    public void setIndustrialBeltName(String industrialBeltName) {
        this.industrialBeltName = industrialBeltName;
    }

    public String getProv() {
        return prov;
    }

    public void setProv(String prov) {
        this.prov = prov;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public String getPromotionalVideo() {
        return promotionalVideo;
    }

    public void setPromotionalVideo(String promotionalVideo) {
        this.promotionalVideo = promotionalVideo;
    }

    public List<String> getPromotionalPics() {
        return promotionalPics;
    }

    public void setPromotionalPics(List<String> promotionalPics) {
        this.promotionalPics = promotionalPics;
    }

    public String getZoneColor() {
        return zoneColor;
    }

    public void setZoneColor(String zoneColor) {
        this.zoneColor = zoneColor;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    public BgPicture getBgPicture() {
        return bgPicture;
    }

    public void setBgPicture(BgPicture bgPicture) {
        this.bgPicture = bgPicture;
    }

    /**
     * A non-static inner class, so creating one in code needs an outer instance, as in outer.new
     * IndustrialBeltShop(). Each entry holds three strings taken from one element of
     * industrialBeltShopVOList.
     */
    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    public class IndustrialBeltShop
    {
        @SerializedName("companyName")
        private String companyName;
        @SerializedName("factoryHead")
        private String factoryHead;
        @SerializedName("shopId")
        private String shopId;

        public String getShopId() {
            return shopId;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getFactoryHead() {
            return factoryHead;
        }

        public void setFactoryHead(String factoryHead) {
            this.factoryHead = factoryHead;
        }
    }

    /**
     * A non-static inner class holding the two image URLs from the bgPics object, one under key pc
     * and one under key mobile.
     */
    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    public class BgPicture
    {
        @SerializedName("pc")
        private String pc;
        @SerializedName("mobile")
        private String mobile;

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getPc() {
            return pc;
        }

        public void setPc(String pc) {
            this.pc = pc;
        }
    }
}
