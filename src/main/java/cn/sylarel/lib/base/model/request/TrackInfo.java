/*
 * Tracking record with four String fields: action, advId, areaId and mobileInfo. None of them has
 * @SerializedName, so Gson uses the Java field names as JSON keys. Every accessor is a plain get
 * or set with no default, so unset fields are null.
 */
package cn.sylarel.lib.base.model.request;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class TrackInfo implements IRequest {

    /**
     * action   动作
     * areaId  地区
     * mobileInfo  手机框型
     */

    private String action;
    /**
     * Plain string with no format check; it is stored and returned exactly as set.
     */
    private String advId;
    private String areaId;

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

    /**
     * Declared after the accessors above it. Field order in a class body does not matter, so the
     * getter and setter already refer to this field.
     */
    private String mobileInfo;
    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

}
