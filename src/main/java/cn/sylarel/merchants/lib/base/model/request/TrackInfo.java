/*
 * Mutable holder of four request strings, each null until its setter runs, adding no behaviour to
 * the IRequest marker it implements. Unlike the response models, it carries no @SerializedName
 * annotations.
 */
package cn.sylarel.merchants.lib.base.model.request;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("lib.base")
public class TrackInfo implements IRequest {
    private String areaId;

    private String advId;
    private String mobileInfo;
    private String action;

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getAdvId() {
        return advId;
    }

    public void setAdvId(String advId) {
        this.advId = advId;
    }

    public String getMobileInfo() {
        return mobileInfo;
    }

    public void setMobileInfo(String mobileInfo) {
        this.mobileInfo = mobileInfo;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }
}
