/*
 * Groups the string codes that tell new opportunity, visitor, fan and order push messages apart;
 * compare them with equals.
 */
package com.sylarel.common.model;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("4b799d4f277a11c22dc9fe96393043ed-classes")
public interface PushMessageType {

    String TYPE_OPPORTUNITY_NEW = "1";
    String TYPE_VISITOR_NEW = "2";
    String TYPE_FANS_NEW = "3";
    String TYPE_ORDER_NEW = "4";
}
