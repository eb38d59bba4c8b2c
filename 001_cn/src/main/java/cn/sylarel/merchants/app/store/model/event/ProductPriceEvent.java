package cn.sylarel.merchants.app.store.model.event;

import com.google.gson.annotations.SerializedName;

public class ProductPriceEvent {
    @SerializedName("priceSteps")
    private String priceSteps;
    @SerializedName("unit")
    private String unit;
    @SerializedName("unitId")
    private String unitId;
    @SerializedName("weight")
    private String weight;

    public String getPriceSteps() {
        return priceSteps;
    }

    public void setPriceSteps(String priceSteps) {
        this.priceSteps = priceSteps;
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
