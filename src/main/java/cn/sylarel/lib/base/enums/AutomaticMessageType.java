/*
 * Holds the string constant for the automatic message type about products sought for purchase.
 */
package cn.sylarel.lib.base.enums;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class AutomaticMessageType {
    public static final String AUTOMATIC_MESSAGE_TYPE_SEEK_PRODUCTS = "AUTOMATIC_MESSAGE_TYPE_SEEK_PRODUCTS";//求采产品
}
