/*
 * Holds per-status order counts, each kept as a String with a plain getter and setter.
 */
package cn.sylarel.merchants.app.order.model.response;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class OrderCountResp {

    public String getWaitConfirmCount() {
        return waitConfirmCount;
    }

    public void setWaitConfirmCount(String waitConfirmCount) {
        this.waitConfirmCount = waitConfirmCount;
    }

    public String getWaitPayCount() {
        return waitPayCount;
    }

    public void setWaitPayCount(String waitPayCount) {
        this.waitPayCount = waitPayCount;
    }

    public String getWaitDeliverCount() {
        return waitDeliverCount;
    }

    public void setWaitDeliverCount(String waitDeliverCount) {
        this.waitDeliverCount = waitDeliverCount;
    }

    public String getDeliverCount() {
        return deliverCount;
    }

    public void setDeliverCount(String deliverCount) {
        this.deliverCount = deliverCount;
    }

    public String getRefundCount() {
        return refundCount;
    }

    public void setRefundCount(String refundCount) {
        this.refundCount = refundCount;
    }

    /**
     * No serialization annotations are present, so these fields map to JSON keys with the same
     * names, such as waitConfirmCount. The counts are strings rather than numbers, so a value like
     * "3" must be parsed before comparing or adding, and any count that is not sent stays null.
     */
    private String waitConfirmCount;
    private String waitPayCount;
    private String waitDeliverCount;
    private String deliverCount;
    private String refundCount;
    private String waitEvaluateCount;

    public String getWaitEvaluateCount() {
        return waitEvaluateCount;
    }

    public void setWaitEvaluateCount(String waitEvaluateCount) {
        this.waitEvaluateCount = waitEvaluateCount;
    }
}
