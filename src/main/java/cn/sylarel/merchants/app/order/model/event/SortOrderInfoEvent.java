/*
 * Carries an int sort code together with its name string; the constructor fixes both and only
 * getters expose them.
 */
package cn.sylarel.merchants.app.order.model.event;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class SortOrderInfoEvent {

    /**
     * These fields are package-private with no setters, so only code in this package can reassign
     * them after construction.
     */
    int sort;
    String sortName;

    public SortOrderInfoEvent(int sort, String sortName) {
        this.sort = sort;
        this.sortName = sortName;
    }

    public int getSort() {
        return sort;
    }

    public String getSortName() {
        return sortName;
    }
}
