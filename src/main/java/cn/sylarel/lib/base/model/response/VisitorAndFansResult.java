/*
 * Holds four read-only flags parsed from JSON that say whether new fans, visitors, orders or biz
 * items should be flagged.
 */
package cn.sylarel.lib.base.model.response;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 是否新增提醒
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class VisitorAndFansResult {
    /**
     * The Java name differs from the key "showFansAdd". There are no setters, so values come only
     * from deserialization and stay false for any missing key.
     */
    @SerializedName("showFansAdd")
    private boolean fansAdd;
    @SerializedName("showVisitorsAdd")
    private boolean visitorsAdd;
    @SerializedName("newOrderAdd")
    private boolean newOrderAdd;
    @SerializedName("newBizAdd")
    private boolean newBizAdd;

    public boolean isFansAdd() {
        return fansAdd;
    }

    public boolean isVisitorsAdd() {
        return visitorsAdd;
    }

    public boolean isNewOrderAdd() {
        return newOrderAdd;
    }

    public boolean isNewBizAdd() {
        return newBizAdd;
    }

}
