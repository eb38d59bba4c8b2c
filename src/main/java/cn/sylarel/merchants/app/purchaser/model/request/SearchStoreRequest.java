/*
 * Holds the query parameters for a store search, each field bound to a JSON key through Gson's
 * SerializedName. Callers create an instance and change only the fields they need through the
 * setters. The object is then serialized whole, so each field goes out with either the caller's
 * value or its initializer default. Getters and setters only read and write the field, with no
 * checks or conversion.
 */
package cn.sylarel.merchants.app.purchaser.model.request;

import cn.sylarel.lib.base.model.request.IRequest;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class SearchStoreRequest implements IRequest {
    @SerializedName("searchKeyword")
    private String searchKeyword = "0";
    @SerializedName("keywordType")
    private int keywordType = 0;
    @SerializedName("catId")
    private int catId = 0;
    @SerializedName("businessMode")
    private int businessMode = 0;
    @SerializedName("authStatus")
    private int authStatus = 1;
    @SerializedName("depositPaid")
    private int depositPaid = -1;
    @SerializedName("isPaid")
    private int isPaid = -1;
    @SerializedName("sellChannel")
    private int sellChannel = 0;
    @SerializedName("submarketIdFilter")
    private String submarketIdFilter = "";
    @SerializedName("beltFilter")
    private String beltFilter = "";
    @SerializedName("sortType")
    private int sortType = 0;
    @SerializedName("pageNo")
    private int pageNo = 0;
    @SerializedName("pageSize")
    private int pageSize = 0;
    @SerializedName("industryJoin")
    private int industryJoin = 0;

    public String getBeltFilter() {
        return beltFilter;
    }

    public void setBeltFilter(String beltFilter) {
        this.beltFilter = beltFilter;
    }

    public int getIndustryJoin() {
        return industryJoin;
    }

    public void setIndustryJoin(int industryJoin) {
        this.industryJoin = industryJoin;
    }

    public String getSearchKeyword() {
        return searchKeyword;
    }

    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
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

    public int getSellChannel() {
        return sellChannel;
    }

    public void setSellChannel(int sellChannel) {
        this.sellChannel = sellChannel;
    }

    public String getSubmarketIdFilter() {
        return submarketIdFilter;
    }

    public void setSubmarketIdFilter(String submarketIdFilter) {
        this.submarketIdFilter = submarketIdFilter;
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
