/*
 * Gson fills one product entry from JSON through the SerializedName keys; the class only stores
 * and returns strings. It implements Serializable, so an instance can be written with Java
 * serialization as long as every field stays serializable; all eight fields are Strings.
 */
package com.sylarel.common.model.response;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

@ModuleAnnotation("4b799d4f277a11c22dc9fe96393043ed-classes")
public class DynamicsProduct implements Serializable {

    @SerializedName("id")
    private String id;
    @SerializedName("minQuantity")
    private String minQuantity;
    @SerializedName("model")
    private String model;
    @SerializedName("name")
    private String name;
    /**
     * The price, minimum quantity and unit are kept exactly as the JSON gives them, as display
     * text, with no numeric parsing. A missing key leaves the field null.
     */
    @SerializedName("priceDisp")
    private String priceDisp;
    @SerializedName("prodPic")
    private String prodPic;
    @SerializedName("url")
    private String url;
    /**
     * prodUnit is listed last but its accessors come first; the order of members does not affect
     * Gson mapping.
     */
    @SerializedName("prodUnit")
    private String prodUnit;


    public String getProdUnit() {
        return prodUnit;
    }

    public void setProdUnit(String prodUnit) {
        this.prodUnit = prodUnit;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMinQuantity() {
        return minQuantity;
    }

    public void setMinQuantity(String minQuantity) {
        this.minQuantity = minQuantity;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPriceDisp() {
        return priceDisp;
    }

    public void setPriceDisp(String priceDisp) {
        this.priceDisp = priceDisp;
    }

    public String getProdPic() {
        return prodPic;
    }

    public void setProdPic(String prodPic) {
        this.prodPic = prodPic;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
