/*
 * Read-only set of four flags from the server. Having no setters, it is filled by Gson through
 * reflection. The field names differ from the JSON keys, for example showFansAdd lands in fansAdd,
 * and absent keys read as false.
 */
package cn.sylarel.merchants.lib.base.model.response;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("lib.base")
public class VisitorAndFansResult {

    @SerializedName("showVisitorsAdd")
    private boolean visitorsAdd;
    @SerializedName("showFansAdd")
    private boolean fansAdd;
    @SerializedName("newBizAdd")
    private boolean newBizAdd;
    @SerializedName("newOrderAdd")
    private boolean newOrderAdd;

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
