/*
 * A public class with no fields or methods, so only its type tells instances apart.
 */
package cn.sylarel.merchants.lib.base.model.event;

public class OpportunityClickEvent {

}
