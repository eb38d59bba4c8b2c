/*
 * Carries one int position in a public field that the constructor sets and that receivers read
 * directly.
 */
package cn.sylarel.merchants.app.order.model.event;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class NoticeCoordinateEvent {
    public int parentPosition;

    public NoticeCoordinateEvent(int position) {
        parentPosition = position;
    }
}
