/*
 * Carries the parameters of one store search: key, keyword source type, sell channel, category id
 * and filter, submarket filter and status. The fields are package-private and are all set by the
 * single constructor.
 */
package cn.sylarel.merchants.app.purchaser.model.event;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class DoStoreSearchEvent {
    String key;//search key
    String submarketIdFilter;
    int keywordType;//search key source
    int sellChannel;//sell channel
    String cateFilter;//cate_filter
    int status;//status
    int cateId;//cateId

    /**
     * The order is key, keywordType, sellChannel, cateId, cateFilter, submarketIdFilter, status.
     * For example, an argument list of (..., 3, 7, ...) in the third and fourth places gives
     * sellChannel 3 and cateId 7, which differs from the field order.
     */
    public DoStoreSearchEvent(String key, int keywordType, int sellChannel, int cateId, String cateFilter, String submarketIdFilter, int status) {
        this.key = key;
        this.submarketIdFilter = submarketIdFilter;
        this.keywordType = keywordType;
        this.sellChannel = sellChannel;
        this.cateId = cateId;
        this.status = status;
        this.cateFilter = cateFilter;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getSubmarketIdFilter() {
        return submarketIdFilter;
    }

    public void setSubmarketIdFilter(String submarketIdFilter) {
        this.submarketIdFilter = submarketIdFilter;
    }

    public int getKeywordType() {
        return keywordType;
    }

    public void setKeywordType(int keywordType) {
        this.keywordType = keywordType;
    }

    public int getSellChannel() {
        return sellChannel;
    }

    public void setSellChannel(int sellChannel) {
        this.sellChannel = sellChannel;
    }

    public String getCateFilter() {
        return cateFilter;
    }

    public void setCateFilter(String cateFilter) {
        this.cateFilter = cateFilter;
    }

    public int getCateId() {
        return cateId;
    }

    public void setCateId(int cateId) {
        this.cateId = cateId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
