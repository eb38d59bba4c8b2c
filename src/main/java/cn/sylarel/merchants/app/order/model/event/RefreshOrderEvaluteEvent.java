/*
 * Carries one tip string that the constructor sets and setShowTips can replace. Nothing checks the
 * text, so null or empty text passes through unchanged.
 */
package cn.sylarel.merchants.app.order.model.event;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class RefreshOrderEvaluteEvent {
    private String showTips;

    public RefreshOrderEvaluteEvent(String tips) {
        this.showTips = tips;
    }

    public String getShowTips() {
        return showTips;
    }

    public void setShowTips(String showTips) {
        this.showTips = showTips;
    }
}
