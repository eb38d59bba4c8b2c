/*
 * Parameter set for a paged product search, serialized field by field under the JSON keys named by
 * @SerializedName. It combines a keyword and its type, category and shop filters, several integer
 * switches, paging and sort settings, and four text filters, each with a plain getter and setter
 * and no validation. Every field except minQuantity, priceFrom, priceTo and freightIds starts with
 * an explicit value, so a request made with new is complete apart from those four, which stay
 * null. Setters can be called in any order, and each one overwrites only its own field.
 */
package cn.sylarel.merchants.app.purchaser.model.request;

import cn.sylarel.lib.base.model.request.IRequest;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class SearchProductRequest implements IRequest {

    /**
     * requestId : QIyTFy+RnIpwGYn1nQFiAg==
     * searchKeyword : 0
     * keywordType : 0
     * catId : 0
     * productSourceType : 0
     * shopType : 0
     * authStatus : 0
     * submarketIdFilter :
     * beltFilter :
     * catIdFilter :
     * pageNo : 0
     * pageSize : 0
     */

    @SerializedName("requestId")
    private String requestId = "";
    /**
     * The default is the text "0" rather than an empty string, so a request sent without
     * setSearchKeyword carries that literal.
     */
    @SerializedName("searchKeyword")
    private String searchKeyword = "0";    // 关键词
    /**
     * keywordType and catId are ints that start at 0; catId is sent whatever keywordType holds,
     * because nothing here links the two.
     */
    @SerializedName("keywordType")
    private int keywordType = 0;    // 关键词类型 0 关键词 1.类目 2.店铺
    @SerializedName("catId")
    private int catId = 0;    // 类目ID
    @SerializedName("productSourceType")
    private int productSourceType = 0;   // 0 国内 1跨境
    /**
     * Unlike the neighbouring switches, shopType is a string, so its default is the text "0" and
     * setShopType takes text.
     */
    @SerializedName("shopType")
    private String shopType = "0";  // 店铺类型 0 全部 1 旗舰
    /**
     * Starts at 1, while the sample above shows 0; the field initializer is what a new request
     * actually sends.
     */
    @SerializedName("authStatus")
    private int authStatus = 1;    // 是否认证 1认证通道 0全部通道
    /**
     * The three filter strings start empty rather than null, so under Gson's default settings they
     * are sent as empty values instead of being dropped.
     */
    @SerializedName("submarketIdFilter")
    private String submarketIdFilter = "";
    @SerializedName("beltFilter")
    private String beltFilter = "";
    @SerializedName("catIdFilter")
    private String catIdFilter = "";
    /**
     * Both paging values start at 0 and are stored unchecked.
     */
    @SerializedName("pageNo")
    private int pageNo = 0;    // 页码
    @SerializedName("pageSize")
    private int pageSize = 0;   // 一页的数量
    /**
     * Starts at 0; setSortType stores any int unchanged, without checking it against the listed
     * options.
     */
    @SerializedName("sortType")
    private int sortType = 0; // 排序 1 ：综合排序 2：最热商品 3：新款尝鲜 4：厂家直发   5: B券商品:
    @SerializedName("deliveryWithInTwoDays")
    private int deliveryWithInTwoDays = 0;

    @SerializedName("groundlessRefund")
    private int groundlessRefund = 0;

    @SerializedName("businessMode")
    private int businessMode = 0;
    /**
     * depositPaid and isPaid start at -1 while the neighbouring switches start at 0, so -1 is what
     * a request carries when these two are not set.
     */
    @SerializedName("depositPaid")
    private int depositPaid = -1;
    @SerializedName("isPaid")
    private int isPaid = -1;
    @SerializedName("industryJoin")
    private int industryJoin = 0;

    /**
     * These four text filters have no initializer and stay null until set, so under Gson's default
     * settings they are left out; quantity and price bounds travel as text in the caller's format.
     */
    @SerializedName("minQuantity")
    private String minQuantity;
    @SerializedName("priceFrom")
    private String priceFrom;
    @SerializedName("priceTo")
    private String priceTo;
    @SerializedName("freightIds")
    private String freightIds;

    public String getMinQuantity() {
        return minQuantity;
    }

    public void setMinQuantity(String minQuantity) {
        this.minQuantity = minQuantity;
    }

    public String getPriceFrom() {
        return priceFrom;
    }

    public void setPriceFrom(String priceFrom) {
        this.priceFrom = priceFrom;
    }

    public String getPriceTo() {
        return priceTo;
    }

    public void setPriceTo(String priceTo) {
        this.priceTo = priceTo;
    }

    public String getFreightIds() {
        return freightIds;
    }

    public void setFreightIds(String freightIds) {
        this.freightIds = freightIds;
    }

    public int getIndustryJoin() {
        return industryJoin;
    }

    public String getBeltFilter() {
        return beltFilter;
    }

    public void setBeltFilter(String beltFilter) {
        this.beltFilter = beltFilter;
    }

    public void setIndustryJoin(int industryJoin) {
        this.industryJoin = industryJoin;
    }

    public int getDeliveryWithInTwoDays() {
        return deliveryWithInTwoDays;
    }

    public void setDeliveryWithInTwoDays(int deliveryWithInTwoDays) {
        this.deliveryWithInTwoDays = deliveryWithInTwoDays;
    }

    public int getGroundlessRefund() {
        return groundlessRefund;
    }

    public void setGroundlessRefund(int groundlessRefund) {
        this.groundlessRefund = groundlessRefund;
    }

    public String getSearchKeyword() {
        return searchKeyword;
    }

    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
    }

    public int getProductSourceType() {
        return productSourceType;
    }

    public void setProductSourceType(int productSourceType) {
        this.productSourceType = productSourceType;
    }

    public String getShopType() {
        return shopType;
    }

    public void setShopType(String shopType) {
        this.shopType = shopType;
    }

    public int getKeywordType() {
        return keywordType;
    }

    public void setKeywordType(int keywordType) {
        this.keywordType = keywordType;
    }

    public int getCatId() {
        return catId;
    }

    public void setCatId(int catId) {
        this.catId = catId;
    }

    public String getSubmarketIdFilter() {
        return submarketIdFilter;
    }

    public void setSubmarketIdFilter(String submarketIdFilter) {
        this.submarketIdFilter = submarketIdFilter;
    }

    public String getCatIdFilter() {
        return catIdFilter;
    }

    public void setCatIdFilter(String catIdFilter) {
        this.catIdFilter = catIdFilter;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(int authStatus) {
        this.authStatus = authStatus;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public int getSortType() {
        return sortType;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public int getBusinessMode() {
        return businessMode;
    }

    public void setBusinessMode(int businessMode) {
        this.businessMode = businessMode;
    }

    public int getDepositPaid() {
        return depositPaid;
    }

    public void setDepositPaid(int depositPaid) {
        this.depositPaid = depositPaid;
    }

    public int getIsPaid() {
        return isPaid;
    }

    public void setIsPaid(int isPaid) {
        this.isPaid = isPaid;
    }
}
