/*
 * Holds one flag from JSON telling whether to show the small red point.
 */
package cn.sylarel.lib.base.model.response;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

/**
 * 一起查小红点提示
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class YiqichaRedPointMsgResponse implements Serializable {

    /**
     * 是否显示小红点
     */
    @SerializedName("showRedPoint")
    private boolean showRedPoint;

    /**
     * Returns false when "showRedPoint" is absent, since that is the boolean default.
     */
    public boolean isShowRedPoint() {
        return showRedPoint;
    }

    public void setShowRedPoint(boolean showRedPoint) {
        this.showRedPoint = showRedPoint;
    }
}
