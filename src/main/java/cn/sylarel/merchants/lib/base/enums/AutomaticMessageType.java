package cn.sylarel.merchants.lib.base.enums;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 自动发方的类型
 */
@ModuleAnnotation("lib.base")
public  class AutomaticMessageType {
    /**寻找货源*/
    public static final String AUTOMATIC_MESSAGE_TYPE_SEEK_PRODUCTS = "AUTOMATIC_MESSAGE_TYPE_SEEK_PRODUCTS";
}
