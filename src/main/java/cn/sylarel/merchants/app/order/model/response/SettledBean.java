/*
 * Holds one settled order row for Gson: product name, order id, final price, finish time and type.
 * Each is kept as a string and bound to the JSON key written in its annotation.
 */
package cn.sylarel.merchants.app.order.model.response;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class SettledBean {
    /**
     * Each key equals its field name, so a renamed field keeps the JSON key fixed by the
     * annotation; Gson binds fields directly, so the accessors play no part in parsing.
     */
    @SerializedName("prodName")
    private String prodName;
    @SerializedName("bizOrderId")
    private String bizOrderId;
    @SerializedName("finalPrice")
    private String finalPrice;
    @SerializedName("finishTime")
    private String finishTime;
    /**
     * The type is a free string; no set of allowed values is checked here.
     */
    @SerializedName("type")
    private String type;

    public String getBizOrderId() {
        return bizOrderId;
    }

    public void setBizOrderId(String bizOrderId) {
        this.bizOrderId = bizOrderId;
    }

    public String getProdName() {
        return prodName;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public String getFinalPrice() {
        return finalPrice;
    }

    public void setFinalPrice(String finalPrice) {
        this.finalPrice = finalPrice;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
