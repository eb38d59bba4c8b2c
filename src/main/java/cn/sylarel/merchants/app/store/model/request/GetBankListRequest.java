/*
 * Carries no fields and only marks an IRequest type, so Gson turns it into {}.
 */
package cn.sylarel.merchants.app.store.model.request;

import cn.sylarel.lib.base.model.request.IRequest;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class GetBankListRequest implements IRequest{
}
