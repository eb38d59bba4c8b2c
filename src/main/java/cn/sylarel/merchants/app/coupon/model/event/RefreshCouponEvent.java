/*
 * Declares an empty class with no fields or methods, so only its type can carry meaning.
 */
package cn.sylarel.merchants.app.coupon.model.event;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("38d6368001c236ebcdd4da62dd86e481-classes")
public class RefreshCouponEvent {
}
