/*
 * Implements IRequest without adding fields or methods, so every instance is empty.
 */
package cn.sylarel.merchants.lib.base.model.request;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("lib.base")
public class MyRequest implements IRequest {
}
