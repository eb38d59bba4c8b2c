/*
 * Carries a product's price setup as six strings: priceSteps, unitId, unit, weight, priceType and
 * moq. All are set at construction, and each can be replaced by its setter; none is parsed or
 * checked here.
 */
package cn.sylarel.merchants.app.store.model.event;

import com.google.gson.annotations.SerializedName;

public class ProductPriceEvent {
    @SerializedName("moq")
    private String moq;
    @SerializedName("priceSteps")
    private String priceSteps;
    @SerializedName("priceType")
    private String priceType;
    @SerializedName("unit")
    private String unit;
    @SerializedName("unitId")
    private String unitId;
    @SerializedName("weight")
    private String weight;

    /**
     * Parameter order (priceSteps, unitId, unit, weight, priceType, moq) differs from the field
     * order. Every parameter is a String, so swapped arguments compile without error and land in
     * the wrong field.
     */
    public ProductPriceEvent(String priceSteps, String unitId, String unit, String weight, String priceType, String moq) {
        this.priceSteps = priceSteps;
        this.unitId = unitId;
        this.unit = unit;
        this.weight = weight;
        this.priceType = priceType;
        this.moq = moq;
    }

    public String getMoq() {
        return moq;
    }

    public void setMoq(String moq) {
        this.moq = moq;
    }

    public String getPriceSteps() {
        return priceSteps;
    }

    public void setPriceSteps(String priceSteps) {
        this.priceSteps = priceSteps;
    }

    public String getPriceType() {
        return priceType;
    }

    public void setPriceType(String priceType) {
        this.priceType = priceType;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
}
