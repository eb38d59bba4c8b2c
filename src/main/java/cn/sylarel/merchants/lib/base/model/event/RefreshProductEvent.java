/*
 * Empty class; an instance tells a receiver nothing beyond its type.
 */
package cn.sylarel.merchants.lib.base.model.event;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("lib.base")
public class RefreshProductEvent {

}
