/*
 * Holds the answer of one tracking-number lookup as a plain bean: a numeric company id and the
 * company's display name, with no logic or checks.
 */
package cn.sylarel.merchants.app.order.model.response;

import com.alberio.muf.plugin.ModuleAnnotation;

/** The logistics company a tracking number belongs to (mtop.deal.seller.autoDiscern). */
@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class AutoDiscern {
    /**
     * A primitive int, so it reads 0 when never set.
     */
    private int comId;
    private String logisticsCompany;

    public int getComId() {
        return comId;
    }

    public void setComId(int comId) {
        this.comId = comId;
    }

    public String getLogisticsCompany() {
        return logisticsCompany;
    }

    public void setLogisticsCompany(String logisticsCompany) {
        this.logisticsCompany = logisticsCompany;
    }
}
