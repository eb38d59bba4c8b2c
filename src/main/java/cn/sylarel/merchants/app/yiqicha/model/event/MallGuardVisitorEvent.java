/*
 * Serializable set of visitor-list filters. VisitorListFragment copies type into its status,
 * orderBy as is and currentDay into its day, and they take effect on its next load.
 */
package cn.sylarel.merchants.app.yiqicha.model.event;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

@ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
public class MallGuardVisitorEvent implements Serializable {
    private String currentDay;
    private int orderBy;
    private int type;

    public String getCurrentDay() {
        return currentDay;
    }

    public void setCurrentDay(String currentDay) {
        this.currentDay = currentDay;
    }

    public int getOrderBy() {
        return orderBy;
    }

    public void setOrderBy(int orderBy) {
        this.orderBy = orderBy;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
