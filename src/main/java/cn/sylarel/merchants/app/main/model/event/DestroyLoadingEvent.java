/*
 * Carries no data, so only its type has any meaning.
 */
package cn.sylarel.merchants.app.main.model.event;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("app.main")
public class DestroyLoadingEvent {
}
