/*
 * Declares no methods; implementing it only tags a type, as the request classes in this package
 * do.
 */
package cn.sylarel.lib.base.model.request;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public interface IRequest {
}
