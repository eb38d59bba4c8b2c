/*
 * Carries no data; the type of the event is the whole signal.
 */
package cn.sylarel.merchants.app.order.model.event;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class RefreshCommentManagementFromTabEvent {
}
