/*
 * Describes one product SKU for Gson: its id, two category value names, picture, price text, unit,
 * weight, model, a price-visibility flag and a sale flag. Two constructors fill either the core
 * fields or all of them, and getters and setters expose each field. Being Serializable lets an
 * instance be passed whole between components.
 */
package cn.sylarel.merchants.app.store.model;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class DetailsInfoDtos implements Serializable {
    /**
     * Fills the core fields only, leaving unit and isSell null and ShowPrice false.
     */
    public DetailsInfoDtos(int proSkuId, String proCateValue1Name, String proCateValue2Name, String pic, String price, double weight, String model) {
        this.proSkuId = proSkuId;
        this.proCateValue1Name = proCateValue1Name;
        this.proCateValue2Name = proCateValue2Name;
        this.pic = pic;
        this.price = price;
        this.weight = weight;
        this.model = model;
    }

    /**
     * Fills every field, storing showPrice into the capitalised ShowPrice field.
     */
    public DetailsInfoDtos(int proSkuId, String proCateValue1Name, String proCateValue2Name, String pic, String price, String unit, double weight, String model, boolean showPrice, String isSell) {
        this.proSkuId = proSkuId;
        this.proCateValue1Name = proCateValue1Name;
        this.proCateValue2Name = proCateValue2Name;
        this.pic = pic;
        this.price = price;
        this.unit = unit;
        this.weight = weight;
        this.model = model;
        this.ShowPrice = showPrice;
        this.isSell = isSell;
    }

    @SerializedName("proSkuId")
    private int proSkuId;
    @SerializedName("proCateValue1Name")
    private String proCateValue1Name;
    @SerializedName("proCateValue2Name")
    private String proCateValue2Name;
    @SerializedName("pic")
    private String pic;
    /**
     * Price is kept as text, so arithmetic on it needs parsing first, while weight below is
     * already a double.
     */
    @SerializedName("price")
    private String price;
    @SerializedName("unit")
    private String unit;
    @SerializedName("weight")
    private double weight;
    @SerializedName("model")
    private String model; //型号
    /**
     * The JSON key keeps the capital S, so renaming it would stop Gson from reading or writing
     * this flag. With no no-argument constructor, Gson builds instances without running a
     * constructor, yet the flag still reads false when the key is absent because false is the
     * boolean default.
     */
    @SerializedName("ShowPrice")
    private boolean ShowPrice = false;
    /**
     * The sale flag is held as a string, so it stays null when not set.
     */
    @SerializedName("isSell")
    private String isSell;

    public int getProSkuId() {
        return proSkuId;
    }

    public void setProSkuId(int proSkuId) {
        this.proSkuId = proSkuId;
    }

    public String getProCateValue1Name() {
        return proCateValue1Name;
    }

    public void setProCateValue1Name(String proCateValue1Name) {
        this.proCateValue1Name = proCateValue1Name;
    }

    public String getProCateValue2Name() {
        return proCateValue2Name;
    }

    public void setProCateValue2Name(String proCateValue2Name) {
        this.proCateValue2Name = proCateValue2Name;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public boolean isShowPrice() {
        return this.ShowPrice;
    }

    public void setShowPrice(boolean showPrice) {
        this.ShowPrice = showPrice;
    }

    public String getIsSell() {
        return isSell;
    }

    public void setIsSell(String isSell) {
        this.isSell = isSell;
    }
}
