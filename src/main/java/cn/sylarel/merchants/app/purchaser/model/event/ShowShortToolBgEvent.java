/*
 * Fieldless event class, so subscribers can match on its type alone.
 */
package cn.sylarel.merchants.app.purchaser.model.event;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class ShowShortToolBgEvent {
    // 无实际值
}
