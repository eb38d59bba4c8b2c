/*
 * Holds the single integer result of sending an order, which reads 0 until set.
 */
package cn.sylarel.merchants.app.order.model.response;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 去发货 bean
 */
@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class SendOrderBean {
    public int result;
}
