/*
 * Holds a carrier name, a tracking number and a list of LogisticsInfoBean entries, all stored and
 * returned as given.
 */
package cn.sylarel.merchants.app.order.model.response;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

/** Tracking of a returned parcel (mtop.deal.common.getRefundLogisticsInfo). */
@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class RefundLogisticsInfo {
    private String logisticsCompany;
    private String logisticsNum;
    /**
     * Reads null until set; setLogisticsInfo keeps the caller's list reference uncopied, so later
     * edits to that list show through the getter.
     */
    private List<LogisticsInfoBean> logisticsInfo;

    public String getLogisticsCompany() {
        return logisticsCompany;
    }

    public void setLogisticsCompany(String logisticsCompany) {
        this.logisticsCompany = logisticsCompany;
    }

    public String getLogisticsNum() {
        return logisticsNum;
    }

    public void setLogisticsNum(String logisticsNum) {
        this.logisticsNum = logisticsNum;
    }

    public List<LogisticsInfoBean> getLogisticsInfo() {
        return logisticsInfo;
    }

    public void setLogisticsInfo(List<LogisticsInfoBean> logisticsInfo) {
        this.logisticsInfo = logisticsInfo;
    }
}
