/*
 * Paged product search request combining a keyword, filters, paging and sort settings, each mapped
 * to a JSON key through @SerializedName. Every field except minQuantity, priceFrom, priceTo and
 * freightIds starts with an explicit value, so a fresh request already sends keyword "0",
 * authStatus 1, page 0 and page size 0. Under Gson's default settings the empty-string fields are
 * still sent as empty values while the four null ones are left out, so there are two distinct
 * unset states.
 */
package cn.sylarel.merchants.app.purchaser.model.request;

import cn.sylarel.lib.base.model.request.IRequest;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class SearchCouponMapProductRequest implements IRequest {

    /**
     * requestId : QIyTFy+RnIpwGYn1nQFiAg==
     * searchKeyword : 0
     * authStatus : 1
     * productSourceType : 0
     * submarketIdFilter :
     * beltFilter :
     * catIdFilter :
     * cuid :
     * pageNo : 0
     * pageSize : 0
     */

    @SerializedName("requestId")
    private String requestId = "";
    /**
     * Defaults to the text "0", not to an empty string, so a request without setSearchKeyword
     * sends that literal as its keyword.
     */
    @SerializedName("searchKeyword")
    private String searchKeyword = "0";    // 关键词
    @SerializedName("authStatus")
    private int authStatus = 1;    // 是否认证 1认证通道 0全部通道
    @SerializedName("productSourceType")
    private int productSourceType = 0;   // 0 国内 1跨境
    /**
     * These three filter strings and cuid below start empty rather than null, so they are always
     * present in the JSON; passing null to a setter changes that.
     */
    @SerializedName("submarketIdFilter")
    private String submarketIdFilter = "";
    @SerializedName("beltFilter")
    private String beltFilter = "";
    @SerializedName("catIdFilter")
    private String catIdFilter = "";
    @SerializedName("cuid")
    private String cuid = "";
    /**
     * Both paging ints start at 0 and are stored unchecked, so zero or negative values pass
     * through as given.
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

    /**
     * These four text filters have no initializer, so they stay null, and are omitted under Gson
     * defaults, until set; quantity and price bounds travel as text in whatever format the caller
     * chooses.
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

    public String getBeltFilter() {
        return beltFilter;
    }

    public void setBeltFilter(String beltFilter) {
        this.beltFilter = beltFilter;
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

    public String getCuid() {
        return cuid;
    }

    public void setCuid(String cuid) {
        this.cuid = cuid;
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
}
