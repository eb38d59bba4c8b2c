/*
 * Holds the shop header data that Gson binds from JSON: counts, status and follow flags, phone and
 * link fields, badge icons, and a nested ShopReal with showcase media. There is no logic, because
 * each getter and setter pair reads or writes one field. Each field name matches its
 * SerializedName key. A key absent from the JSON leaves int and long fields at 0 and every
 * reference field at null, so callers check lists and nested objects before using them.
 */
package cn.sylarel.merchants.app.main.model.response;

import cn.sylarel.lib.base.model.BadgesIcon;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

/**
 * Does not implement Serializable, unlike ShopDetailInfoResponse, so Java serialization cannot
 * write this object as it stands.
 */
@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class ShopDetailBaseInfoResponse {

    /**
     * Kept as a String while fans is a long, so a count that arrives as text stays text, and
     * arithmetic on it needs parsing by the caller.
     */
    @SerializedName("evaluationNum")
    private String evaluationNum;
    /**
     * Stored as an int, so an absent key reads as 0, which cannot be told apart from an explicit
     * 0.
     */
    @SerializedName("isBeltShop")
    private int isBeltShop;
    @SerializedName("status")
    private String status;
    /**
     * An absent key gives 0 here too, just as with isBeltShop and authMarket.
     */
    @SerializedName("authType")
    private int authType;
    @SerializedName("notice")
    private String notice;
    @SerializedName("shopAddress")
    private String shopAddress;
    @SerializedName("iconUrl")
    private String iconUrl;
    @SerializedName("backUrl")
    private String backUrl;
    @SerializedName("name")
    private String name;
    /**
     * Gson accepts both a JSON number and a quoted numeric string such as "12" for this long, but
     * a non-numeric string fails the whole parse with a JsonSyntaxException.
     */
    @SerializedName("fans")
    private long fans;
    /**
     * A String rather than a boolean, so callers compare text, and a missing key yields null
     * rather than false.
     */
    @SerializedName("hasFollow")
    private String hasFollow;
    @SerializedName("mobile")
    private String mobile;
    @SerializedName("mobileBg")
    private String mobileBg;
    @SerializedName("shopInfoUrl")
    private String shopInfoUrl;
    @SerializedName("cateUrl")
    private String cateUrl;
    /**
     * Nested media object that is null when the key is missing, so reading any of its pictures
     * needs a null check first.
     */
    @SerializedName("shopLAPic")
    private ShopReal shopLAPic;
    /**
     * Null, not empty, when the key is absent; when present, Gson fills a new list with one
     * BadgesIcon per array element.
     */
    @SerializedName("identifierIcons")
    private List<BadgesIcon> identifierIcons;
    @SerializedName("tradeLevel")
    private String tradeLevel;
    /**
     * A single badge held apart from identifierIcons; Gson fills the two independently.
     */
    @SerializedName("vipIcon")
    private BadgesIcon vipIcon;
    @SerializedName("searchUrl")
    private String searchUrl;
    /**
     * Int flag that reads 0 when absent, like isBeltShop and authType.
     */
    @SerializedName("authMarket")
    private int authMarket;

    public String getEvaluationNum() {
        return evaluationNum;
    }

    public void setEvaluationNum(String evaluationNum) {
        this.evaluationNum = evaluationNum;
    }

    public int getIsBeltShop() {
        return isBeltShop;
    }

    public void setIsBeltShop(int isBeltShop) {
        this.isBeltShop = isBeltShop;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getAuthType() {
        return authType;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public void setShopAddress(String shopAddress) {
        this.shopAddress = shopAddress;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getBackUrl() {
        return backUrl;
    }

    public void setBackUrl(String backUrl) {
        this.backUrl = backUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getFans() {
        return fans;
    }

    public void setFans(long fans) {
        this.fans = fans;
    }

    public String getHasFollow() {
        return hasFollow;
    }

    public void setHasFollow(String hasFollow) {
        this.hasFollow = hasFollow;
    }

    /**
     * Returns the held instance itself, so changes made through it alter this response.
     */
    public ShopReal getShopLAPic() {
        return shopLAPic;
    }

    public void setShopLAPic(ShopReal shopLAPic) {
        this.shopLAPic = shopLAPic;
    }

    /**
     * Returns the stored list itself, so edits by the caller show through in this response.
     */
    public List<BadgesIcon> getIdentifierIcons() {
        return identifierIcons;
    }

    public void setIdentifierIcons(List<BadgesIcon> identifierIcons) {
        this.identifierIcons = identifierIcons;
    }

    public String getTradeLevel() {
        return tradeLevel;
    }

    public void setTradeLevel(String tradeLevel) {
        this.tradeLevel = tradeLevel;
    }

    public BadgesIcon getVipIcon() {
        return vipIcon;
    }

    public void setVipIcon(BadgesIcon vipIcon) {
        this.vipIcon = vipIcon;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMobileBg() {
        return mobileBg;
    }

    public void setMobileBg(String mobileBg) {
        this.mobileBg = mobileBg;
    }

    public String getCateUrl() {
        return cateUrl;
    }

    public void setCateUrl(String cateUrl) {
        this.cateUrl = cateUrl;
    }

    public String getShopInfoUrl() {
        return shopInfoUrl;
    }

    public void setShopInfoUrl(String shopInfoUrl) {
        this.shopInfoUrl = shopInfoUrl;
    }

    public String getSearchUrl() {
        return searchUrl;
    }

    public void setSearchUrl(String searchUrl) {
        this.searchUrl = searchUrl;
    }

    public int getAuthMarket() {
        return authMarket;
    }

    public void setAuthMarket(int authMarket) {
        this.authMarket = authMarket;
    }

    /**
     * Gson fills the five media slots independently, and any of them is null when its key is
     * absent, so code choosing what to display checks each slot.
     */
    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    public static class ShopReal {
        /**
         * piclaLeft : 左侧图片
         * piclaCenter : 范例中间
         * piclaRight :右侧图片
         * piclaOthers:其余图片
         * video:视频
         */
        @SerializedName("video")
        private String video;
        @SerializedName("piclaLeft")
        private String piclaLeft;
        @SerializedName("piclaCenter")
        private String piclaCenter;
        @SerializedName("piclaRight")
        private String piclaRight;
        @SerializedName("piclaOthers")
        private String piclaOthers;

        public String getVideo() {
            return video;
        }

        public void setVideo(String video) {
            this.video = video;
        }

        public String getPiclaLeft() {
            return piclaLeft;
        }

        public void setPiclaLeft(String piclaLeft) {
            this.piclaLeft = piclaLeft;
        }

        public String getPiclaCenter() {
            return piclaCenter;
        }

        public void setPiclaCenter(String piclaCenter) {
            this.piclaCenter = piclaCenter;
        }

        public String getPiclaRight() {
            return piclaRight;
        }

        public void setPiclaRight(String piclaRight) {
            this.piclaRight = piclaRight;
        }

        public String getPiclaOthers() {
            return piclaOthers;
        }

        public void setPiclaOthers(String piclaOthers) {
            this.piclaOthers = piclaOthers;
        }
    }

}
