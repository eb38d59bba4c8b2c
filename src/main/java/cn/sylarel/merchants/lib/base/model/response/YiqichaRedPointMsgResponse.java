/*
 * Serializable, Gson-mapped holder of one flag, showRedPoint, telling whether a red point should
 * be shown; an absent key reads as false.
 */
package cn.sylarel.merchants.lib.base.model.response;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

@ModuleAnnotation("lib.base")
public class YiqichaRedPointMsgResponse implements Serializable {
    @SerializedName("showRedPoint")
    private boolean showRedPoint;

    public boolean isShowRedPoint() {
        return showRedPoint;
    }

    public void setShowRedPoint(boolean showRedPoint) {
        this.showRedPoint = showRedPoint;
    }
}
