/*
 * Carries one int, overdue, fixed at construction and exposed only through getOverdue.
 */
package cn.sylarel.merchants.app.order.model.event;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class OverdueOrderInfoEvent {

    /**
     * The field is package-private with no setter, so only code in this package can change it.
     */
    int overdue;

    public OverdueOrderInfoEvent(int overdue) {
        this.overdue = overdue;
    }

    public int getOverdue() {
        return overdue;
    }
}
