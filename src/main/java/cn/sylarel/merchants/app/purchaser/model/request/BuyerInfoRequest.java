/*
 * Parameterless request type: it implements IRequest but declares no fields, so it adds nothing of
 * its own to send.
 */
package cn.sylarel.merchants.app.purchaser.model.request;

import cn.sylarel.lib.base.model.request.IRequest;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class BuyerInfoRequest implements IRequest {
    // 获取买家信息 接口参数
}
