/*
 * Holds one tracking event as four strings: the event text in context, its time in ftime, and the
 * arrivalTime and remainTime values. No field is parsed or checked, so time formats are whatever
 * was stored.
 */
package cn.sylarel.merchants.app.order.model.response;

import com.alberio.muf.plugin.ModuleAnnotation;

/** One tracking event of a parcel. */
@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class LogisticsInfoBean {
    /**
     * All four fields stay null until their setter runs.
     */
    private String context;
    private String ftime;
    private String arrivalTime;
    private String remainTime;

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getFtime() {
        return ftime;
    }

    public void setFtime(String ftime) {
        this.ftime = ftime;
    }

    public String getArrivalTime() {
        return arrivalTime;
    }

    public void setArrivalTime(String arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    public String getRemainTime() {
        return remainTime;
    }

    public void setRemainTime(String remainTime) {
        this.remainTime = remainTime;
    }
}
