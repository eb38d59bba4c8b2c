/*
 * Pairs an order status with its count, both as strings. The count is not parsed, so any numeric
 * use needs a conversion and must handle null.
 */
package cn.sylarel.merchants.app.order.model.response;

import com.alberio.muf.plugin.ModuleAnnotation;

/** Number of orders in one status (mtop.deal.common.orderStatusCount). */
@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class OrderCount {
    private String status;
    private String count;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
