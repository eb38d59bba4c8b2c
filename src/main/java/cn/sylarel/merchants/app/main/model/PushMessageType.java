/*
 * Constant codes that tell push messages apart, kept as strings.
 */
package cn.sylarel.merchants.app.main.model;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("app.main")
public interface PushMessageType {
    String TYPE_OPPORTUNITY_NEW = "1";// 需求机缘新增
    String TYPE_VISITOR_NEW = "2";// 店铺访客新增
    String TYPE_FANS_NEW = "3";// 店铺粉丝新增
    String TYPE_ORDER_NEW = "4";// 新增订单
}
