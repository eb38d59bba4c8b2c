/*
 * Holds the string constant for a chat opened from the buyer order detail page.
 */
package cn.sylarel.lib.base.enums;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class OpenNimSourceType {
    public static final String BUYER_ORDER_DETAIL = "BUYER_ORDER_DETAIL";                      //采购商订单详情
}
