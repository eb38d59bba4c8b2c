/*
 * Contains no members beyond the implicit no-argument constructor.
 */
package cn.sylarel.merchants.app.store.model.event;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class ShopInfoEvent {
}
