/*
 * Request type with no fields of its own; it only satisfies the IRequest type.
 */
package cn.sylarel.merchants.app.account.model.request;

import cn.sylarel.lib.base.model.request.IRequest;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public class MyRequest implements IRequest {
}
