/*
 * Event with no fields, so a receiver can tell it apart only by its type.
 */
package cn.sylarel.merchants.app.main.model.event;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * @Description: 刷新数据中心关注
 */
@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class RefreshDataCenterFollowEvent {

    public RefreshDataCenterFollowEvent() {

    }
}
