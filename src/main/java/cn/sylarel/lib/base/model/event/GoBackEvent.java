/*
 * Declares no fields or methods, so an instance carries nothing beyond its type.
 */
package cn.sylarel.lib.base.model.event;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class GoBackEvent {
}
