/*
 * Event that carries a data center refresh request: an int type plus start and end day strings,
 * given at construction and publicly mutable.
 */
package cn.sylarel.merchants.app.main.model.event;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * @Description: 刷新数据中心
 */
@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class RefreshDataCenterEvent {

    public int type;
    public String startDay;
    public String endDay;

    public RefreshDataCenterEvent(int type, String startDay, String endDay) {
        this.type = type;
        this.startDay = startDay;
        this.endDay = endDay;
    }
}
