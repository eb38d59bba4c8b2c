/*
 * Gson-mapped detail record of one visitor: profile fields, location, shop name and URL, purchased
 * and recent product lists, recent business entries, blacklist values and three display flags.
 * Values come in only through Gson or the setters and go out through the getters, and nothing here
 * derives one field from another. The nested ItemEntity holds each recent business entry with its
 * time, product name and subject id. Int and boolean fields default to 0 and false when their keys
 * are missing, while lists and strings default to null.
 */
package cn.sylarel.merchants.app.store.model.response;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

public class VisitorInfo implements Serializable {
    /**
     * A numeric code whose values are not interpreted anywhere in this class.
     */
    @SerializedName("authType")
    private int authType;
    /**
     * A missing key and an explicit zero both give 0, so the two cases cannot be told apart.
     */
    @SerializedName("beAddedBlackCount")
    private int beAddedBlackCount;
    /**
     * Kept apart from beAddedBlackCount and showBlack, and this class does not keep the three
     * consistent.
     */
    @SerializedName("blackStatus")
    private int blackStatus;
    /**
     * buyProducts and lastProducts are plain string lists, while lastBizs carries structured
     * ItemEntity rows.
     */
    @SerializedName("buyProducts")
    private List<String> buyProducts;
    @SerializedName("buyerBadges")
    private List<cn.sylarel.lib.base.model.BadgesIcon> buyerBadges;
    @SerializedName("companyName")
    private String companyName;
    @SerializedName("headIcon")
    private String headIcon;
    /**
     * Gson builds one ItemEntity from each JSON object in this array, using the nested class
     * below.
     */
    @SerializedName("lastBizs")
    private List<ItemEntity> lastBizs;
    @SerializedName("lastProducts")
    private List<String> lastProducts;
    @SerializedName("locationName")
    private String locationName;
    @SerializedName("nickName")
    private String nickName;
    @SerializedName("remark")
    private String remark;
    /**
     * A plain string rather than an enum, so any value the server sends is accepted as is.
     */
    @SerializedName("sex")
    private String sex;
    @SerializedName("shopName")
    private String shopName;
    @SerializedName("shopUrl")
    private String shopUrl;
    /**
     * showBlack, showCustomer and showReport are read straight from the response and are not
     * computed from other fields.
     */
    @SerializedName("showBlack")
    private boolean showBlack;
    @SerializedName("showCustomer")
    private boolean showCustomer;
    @SerializedName("showReport")
    private boolean showReport;
    /**
     * Kept as a string, so a caller must parse it before any arithmetic.
     */
    @SerializedName("totalNiches")
    private String totalNiches;
    /**
     * Another int code, independent of authType.
     */
    @SerializedName("type")
    private int type;

    public int getAuthType() {
        return authType;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }

    public int getBeAddedBlackCount() {
        return beAddedBlackCount;
    }

    public void setBeAddedBlackCount(int beAddedBlackCount) {
        this.beAddedBlackCount = beAddedBlackCount;
    }

    public int getBlackStatus() {
        return blackStatus;
    }

    public void setBlackStatus(int blackStatus) {
        this.blackStatus = blackStatus;
    }

    public List<String> getBuyProducts() {
        return buyProducts;
    }

    public void setBuyProducts(List<String> buyProducts) {
        this.buyProducts = buyProducts;
    }

    public List<cn.sylarel.lib.base.model.BadgesIcon> getBuyerBadges() {
        return buyerBadges;
    }

    public void setBuyerBadges(List<cn.sylarel.lib.base.model.BadgesIcon> buyerBadges) {
        this.buyerBadges = buyerBadges;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getHeadIcon() {
        return headIcon;
    }

    public void setHeadIcon(String headIcon) {
        this.headIcon = headIcon;
    }

    public List<ItemEntity> getLastBizs() {
        return lastBizs;
    }

    public void setLastBizs(List<ItemEntity> lastBizs) {
        this.lastBizs = lastBizs;
    }

    public List<String> getLastProducts() {
        return lastProducts;
    }

    public void setLastProducts(List<String> lastProducts) {
        this.lastProducts = lastProducts;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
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

    public boolean isShowBlack() {
        return showBlack;
    }

    public void setShowBlack(boolean showBlack) {
        this.showBlack = showBlack;
    }

    public boolean isShowCustomer() {
        return showCustomer;
    }

    public void setShowCustomer(boolean showCustomer) {
        this.showCustomer = showCustomer;
    }

    public boolean isShowReport() {
        return showReport;
    }

    public void setShowReport(boolean showReport) {
        this.showReport = showReport;
    }

    public String getTotalNiches() {
        return totalNiches;
    }

    public void setTotalNiches(String totalNiches) {
        this.totalNiches = totalNiches;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Has the same three fields as VisitorOpportunity but not its valid flag, and the two classes
     * are not converted into each other here.
     */
    public static class ItemEntity implements Serializable {
        @SerializedName("createTime")
        private String createTime;
        @SerializedName("productName")
        private String productName;
        @SerializedName("subjectId")
        private String subjectId;

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getSubjectId() {
            return subjectId;
        }

        public void setSubjectId(String subjectId) {
            this.subjectId = subjectId;
        }
    }
}
