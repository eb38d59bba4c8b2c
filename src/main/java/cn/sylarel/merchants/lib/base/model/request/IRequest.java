/*
 * Empty marker interface that MyRequest and TrackInfo implement, declaring no methods.
 */
package cn.sylarel.merchants.lib.base.model.request;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("lib.base")
public interface IRequest {
}
