/*
 * Holds shop home counters that Gson maps from JSON. These are the nearly-90-days page views, bid
 * count, inquiry count and total orders, plus a needShelter flag and a VIP link. All are kept as
 * strings, and it implements Serializable so it can be stored or passed as a whole object.
 */
package cn.sylarel.merchants.app.store.model.response;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class ShopHomeShelter implements Serializable{
    /**
     * Counts arrive and stay as strings, so a value such as "1,024" or an empty string is stored
     * unchanged. Callers that need a number must parse it and handle failures.
     */
    @SerializedName("nearly90DaysPv")
    private String nearly90DaysPv;
    @SerializedName("bidNum")
    private String bidNum;
    @SerializedName("inquiryNum")
    private String inquiryNum;
    @SerializedName("totalOrder")
    private String totalOrder;
    /**
     * A string rather than a boolean. Whatever text the server sends is kept as-is, and callers
     * decide what counts as true.
     */
    @SerializedName("needShelter")
    private String needShelter;
    @SerializedName("vipLink")
    private String vipLink;

    public String getNeedShelter() {
        return needShelter;
    }

    public void setNeedShelter(String needShelter) {
        this.needShelter = needShelter;
    }

    public String getVipLink() {
        return vipLink;
    }

    public void setVipLink(String vipLink) {
        this.vipLink = vipLink;
    }

    public String getNearly90DaysPv() {
        return nearly90DaysPv;
    }

    public void setNearly90DaysPv(String nearly90DaysPv) {
        this.nearly90DaysPv = nearly90DaysPv;
    }

    public String getBidNum() {
        return bidNum;
    }

    public void setBidNum(String bidNum) {
        this.bidNum = bidNum;
    }

    public String getInquiryNum() {
        return inquiryNum;
    }

    public void setInquiryNum(String inquiryNum) {
        this.inquiryNum = inquiryNum;
    }

    public String getTotalOrder() {
        return totalOrder;
    }

    public void setTotalOrder(String totalOrder) {
        this.totalOrder = totalOrder;
    }
}
