/*
 * An empty class, so receivers can learn nothing from an instance but its type.
 */
package cn.sylarel.merchants.app.store.model.event;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class ProductChangedEvent {
}
