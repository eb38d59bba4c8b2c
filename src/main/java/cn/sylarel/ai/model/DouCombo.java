/*
 * Gson model for one entry of DouCenterInfo's list. Every value, including price, caiDouNum and
 * serviceDay, is stored as text and must be parsed before any math.
 */
package cn.sylarel.ai.model;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

@ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
public class DouCombo implements Serializable {


    /**
     * Read from the same JSON key, comboId, as the field in DouPayOrder.DouOrder.
     */
    @SerializedName("comboId")
    private String comboId;
    /**
     * price and promotionFee are separate strings. Nothing here relates them, so any discount
     * computation belongs to the caller after parsing, which must handle null.
     */
    @SerializedName("price")
    private String price;
    @SerializedName("caiDouNum")
    private String caiDouNum;
    /**
     * serviceDay is text as well, and no unit or range is checked here.
     */
    @SerializedName("serviceDay")
    private String serviceDay;
    @SerializedName("promotionFee")
    private String promotionFee;

    public String getPromotionFee() {
        return promotionFee;
    }

    public void setPromotionFee(String promotionFee) {
        this.promotionFee = promotionFee;
    }

    public String getComboId() {
        return comboId;
    }

    public void setComboId(String comboId) {
        this.comboId = comboId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCaiDouNum() {
        return caiDouNum;
    }

    public void setCaiDouNum(String caiDouNum) {
        this.caiDouNum = caiDouNum;
    }

    public String getServiceDay() {
        return serviceDay;
    }

    public void setServiceDay(String serviceDay) {
        this.serviceDay = serviceDay;
    }
}
