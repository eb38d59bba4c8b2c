/*
 * Implements IRequest with an empty body, so it carries no request data.
 */
package cn.sylarel.lib.base.model.request;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class MyRequest implements IRequest {
}
