/*
 * Enumerates message categories, each pairing a numeric type code with a Chinese display name;
 * ALL, code 0, is the catch-all category.
 */
package cn.sylarel.merchants.app.account.model;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public enum  MessageType {
    /**
     * 所有
     */
    ALL(0, "所有"),
    /**
     * 市场公告
     */
    MARKET(1, "市场公告"),
    /**
     * 活动资讯
     */
    ANTS_TEAM(2, "活动资讯"),
    /**
     * 系统通知
     */
    SYSTEM(3, "系统通知"),
    /**
     * 诈骗案例
     */
    FRAUD(4, "诈骗案例"),
    /**
     * 采购资讯
     */
    BUYER_NEWS(5, "采购资讯"),
    /**
     * APP通知
     */
    APP_NOTIFY(6, "APP通知"),
    /**
     * 交易相关
     */
    TRADE(7, "交易相关"),
    /**
     * 待办事项
     */
    TODO(9, "待办事项"),
    /**
     * 义采宝大学
     */
    YCB_SCHOOL(8, "义采宝大学"),
    /**
     * 推广动态
     */
    ANTS_NEWS(10, "推广动态");

    private int type;
    private String typeName;

    MessageType(int type, String typeName) {
        this.type = type;
        this.typeName = typeName;
    }

    public int getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }
}
