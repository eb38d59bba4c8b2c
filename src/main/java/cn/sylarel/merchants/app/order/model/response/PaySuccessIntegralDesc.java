/*
 * Carries one points value as a string, read and written only through its getter and setter, and
 * null until set.
 */
package cn.sylarel.merchants.app.order.model.response;

import com.alberio.muf.plugin.ModuleAnnotation;

/** Points given for a paid order (mtop.buyer.points.tradePoints). */
@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class PaySuccessIntegralDesc {
    private String points;

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }
}
