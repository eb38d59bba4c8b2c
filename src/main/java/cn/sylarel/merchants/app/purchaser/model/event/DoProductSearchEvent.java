/*
 * Carries the parameters of one product search together with a merge flag and a productArray
 * value. It is either built whole through the long constructor or built empty and filled through
 * the setters. The fields are package-private, so code in the same package can read them directly.
 */
package cn.sylarel.merchants.app.purchaser.model.event;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class DoProductSearchEvent {
    String key;
    String submarketIdFilter;
    int keywordType;
    int productSourceType;
    String cateFilter;
    int cateId;
    int status;
    boolean merge;
    int productArray;

    /**
     * The order here is not the same as in DoMergeProductSearchEvent: productSourceType is third,
     * cateId fourth and status seventh. Copying an argument list from one class to the other
     * compiles but silently moves values into different fields.
     */
    public DoProductSearchEvent(String key, int keywordType, int productSourceType, int cateId, String cateFilter, String submarketIdFilter, int status, boolean merge, int productArray) {
        this.key = key;
        this.submarketIdFilter = submarketIdFilter;
        this.keywordType = keywordType;
        this.productSourceType = productSourceType;
        this.cateId = cateId;
        this.cateFilter = cateFilter;
        this.status = status;
        this.merge = merge;
        this.productArray = productArray;
    }

    /**
     * This form leaves the strings null, the ints 0 and merge false, so the caller sets whatever
     * the receiver reads.
     */
    public DoProductSearchEvent() {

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

    public int getProductArray() {
        return productArray;
    }

    public void setProductArray(int productArray) {
        this.productArray = productArray;
    }

    public boolean isMerge() {
        return merge;
    }

    public void setMerge(boolean merge) {
        this.merge = merge;
    }
}
