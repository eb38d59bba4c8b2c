/*
 * Empty body; any instance is identified by its type alone.
 */
package cn.sylarel.lib.base.model.event;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class OverallEvent {
}
