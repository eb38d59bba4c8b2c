package cn.sylarel.lib.nim.attach;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 消息类型类型枚举
 */

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public interface CustomAttachmentType {
    /**
     * These are the wire "type" codes that parse() switches on. Changing one stops existing
     * messages of that kind from parsing.
     */
    int Product = 1;//分享商品
    int Product_Receive = 2;
    int InquiryMsg = 10;//商品咨询 发送
    int Order = 9;//发送订单
    int Product_Send = 100;//发送商品
    int Auto_reply = 8;//发送询盘自动回复
    int SENSITIVE_TIP = 200;//添加敏感词提示
}
