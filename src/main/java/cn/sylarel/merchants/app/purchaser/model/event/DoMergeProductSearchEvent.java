/*
 * Bundles the parameters of one product search together with a merge flag. The fields are
 * package-private, so code in the same package can read them without the getters. The constructor
 * fills every field, and the setters allow later changes.
 */
package cn.sylarel.merchants.app.purchaser.model.event;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class DoMergeProductSearchEvent {
    String key;//search key
    String submarketIdFilter;
    int keywordType;//search key source
    int productSourceType;//product source type
    String cateFilter;//cate_filter
    int status;//status
    int cateId;//cateId
    /**
     * The constructor always overwrites this initializer, so merge ends up equal to whatever the
     * caller passes.
     */
    boolean merge = false;

    /**
     * The parameter order differs from the field order: status and cateId come third and fourth,
     * and productSourceType comes seventh. Swapped int arguments still compile. For example,
     * passing ("shoes", 1, 0, 5, ...) gives keywordType 1, status 0 and cateId 5.
     */
    public DoMergeProductSearchEvent(String key, int keywordType, int status, int cateId, String cateFilter, String submarketIdFilter, int productSourceType, boolean merge) {
        this.key = key;
        this.submarketIdFilter = submarketIdFilter;
        this.keywordType = keywordType;
        this.status = status;
        this.cateId = cateId;
        this.productSourceType = productSourceType;
        this.cateFilter = cateFilter;
        this.merge = merge;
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

    public int getProductSourceType() {
        return productSourceType;
    }

    public void setProductSourceType(int productSourceType) {
        this.productSourceType = productSourceType;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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

    public boolean isMerge() {
        return merge;
    }

    public void setMerge(boolean merge) {
        this.merge = merge;
    }
}
