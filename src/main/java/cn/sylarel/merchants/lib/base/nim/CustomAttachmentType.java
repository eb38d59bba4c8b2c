/*
 * Integer type codes for custom chat attachments. Each attachment class passes one to the base
 * constructor, so every code here must stay distinct.
 */
package cn.sylarel.merchants.lib.base.nim;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("lib.base")
public interface CustomAttachmentType {

    /**
     *  商品消息
     */
    int Product = 1;

    /**
     *  接待消息
     */
    int Product_Receive = 2;

    /**
     *  商家端：发起会话的商品详情消息
     */
    int Product_Send = 100;

    /**
     * 自动回复
     */
    int Auto_reply = 8;

    /**
     * 客户端：敏感词/敏感行为提示
     */
    int SENSITIVE_TIP = 200;

}
