/*
 * Has no fields, so an instance signals only through its type.
 */
package cn.sylarel.merchants.app.opportunity.model.event;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("c62e6d6da60709964b6acd99d23b5961-classes")
public class AcceptedEvent {
}
