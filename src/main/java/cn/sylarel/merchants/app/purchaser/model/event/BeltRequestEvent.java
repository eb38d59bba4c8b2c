/*
 * Event payload carrying a belt id and a flag for whether the request is a refresh.
 */
package cn.sylarel.merchants.app.purchaser.model.event;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Belt Request Event
 */
@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class BeltRequestEvent {

    private boolean isRefresh;
    private String beltId;

    /**
     * Both values are set here and can be replaced later through the setters.
     */
    public BeltRequestEvent(boolean isRefresh, String beltId) {
        this.isRefresh = isRefresh;
        this.beltId = beltId;
    }

    public boolean isRefresh() {
        return isRefresh;
    }

    public void setRefresh(boolean refresh) {
        isRefresh = refresh;
    }

    public String getBeltId() {
        return beltId;
    }

    public void setBeltId(String beltId) {
        this.beltId = beltId;
    }
}
