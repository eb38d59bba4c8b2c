/*
 * Holds the query of a lot search: free text, sort order, asset type, market and trade, five extra
 * filters, and the page to fetch. A second instance can hold a choice of the five extra filters.
 * setSearchTargetParams then copies only those onto this one and leaves paging, keyword, sort,
 * asset type, market and trade as they were.
 */
package cn.sylarel.merchants.app.yiqipai.model.request;

import com.alberio.muf.plugin.ModuleAnnotation;
import cn.sylarel.lib.base.model.request.IRequest;

/**
 * Conditions of an auction lot search: keyword, sort, market, trade, the "more" filters and paging.
 */
@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class SearchTargetParams implements IRequest {
    /**
     * Plain ints default to 0 until set, so an unset page number or size reads as 0 rather than
     * null and can't be told apart from an explicit 0.
     */
    private int pageNo;
    private int pageSize;
    private String searchKey;
    private String sortType;
    private String assetsType;
    private String belongMarket;
    private String belongTrades;
    private String featureTags;
    private String status;
    private String clientType;
    private String dealType;
    private String bidType;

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

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public String getSortType() {
        return sortType;
    }

    public void setSortType(String sortType) {
        this.sortType = sortType;
    }

    public String getAssetsType() {
        return assetsType;
    }

    public void setAssetsType(String assetsType) {
        this.assetsType = assetsType;
    }

    public String getBelongMarket() {
        return belongMarket;
    }

    public void setBelongMarket(String belongMarket) {
        this.belongMarket = belongMarket;
    }

    public String getBelongTrades() {
        return belongTrades;
    }

    public void setBelongTrades(String belongTrades) {
        this.belongTrades = belongTrades;
    }

    public String getFeatureTags() {
        return featureTags;
    }

    public void setFeatureTags(String featureTags) {
        this.featureTags = featureTags;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getClientType() {
        return clientType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public String getDealType() {
        return dealType;
    }

    public void setDealType(String dealType) {
        this.dealType = dealType;
    }

    public String getBidType() {
        return bidType;
    }

    public void setBidType(String bidType) {
        this.bidType = bidType;
    }

    /**
     * Takes over the "more" filters chosen on another set of conditions.
     */
    public void setSearchTargetParams(SearchTargetParams other) {
        // Reads the other instance's private fields directly, which Java allows within the same
        // class; a null argument throws NullPointerException here. The five copies replace this
        // object's values even where the other holds null, so a filter cleared there is cleared
        // here too.
        featureTags = other.featureTags;
        status = other.status;
        clientType = other.clientType;
        dealType = other.dealType;
        bidType = other.bidType;
    }
}
