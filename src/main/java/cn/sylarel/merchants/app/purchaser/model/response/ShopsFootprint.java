/*
 * Records one visited shop as Gson reads it from JSON: a record id, the shop's id and name, a
 * picture, a main product, a detail URL, three integer codes and a visit time. The class is
 * Serializable, and since its fields are only strings and primitives, a record can go through Java
 * serialization as it stands.
 */
package cn.sylarel.merchants.app.purchaser.model.response;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class ShopsFootprint implements Serializable {

    @SerializedName("id")
    private String id;
    @SerializedName("picUrl")
    private String picUrl;
    @SerializedName("shopId")
    private String shopId;
    @SerializedName("shopName")
    private String shopName;
    /**
     * auth, combo and shelve are primitive ints, so each reads as 0 when its key is missing; this
     * class does not define what any of their values mean.
     */
    @SerializedName("auth")
    private int auth;
    @SerializedName("mainProd")
    private String mainProd;
    @SerializedName("combo")
    private int combo;
    /**
     * Stored as the raw JSON string, with no date parsing or time zone handling here.
     */
    @SerializedName("visitTime")
    private String visitTime;
    @SerializedName("shelve")
    private int shelve;
    /**
     * Null when absent, and nothing here checks that it is a well-formed URL.
     */
    @SerializedName("shopDetailUrl")
    private String shopDetailUrl;

    public int getShelve() {
        return shelve;
    }

    public void setShelve(int shelve) {
        this.shelve = shelve;
    }

    public String getShopDetailUrl() {
        return shopDetailUrl;
    }

    public void setShopDetailUrl(String shopDetailUrl) {
        this.shopDetailUrl = shopDetailUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public int getAuth() {
        return auth;
    }

    public void setAuth(int auth) {
        this.auth = auth;
    }

    public String getMainProd() {
        return mainProd;
    }

    public void setMainProd(String mainProd) {
        this.mainProd = mainProd;
    }

    public int getCombo() {
        return combo;
    }

    public void setCombo(int combo) {
        this.combo = combo;
    }

    public String getVisitTime() {
        return visitTime;
    }

    public void setVisitTime(String visitTime) {
        this.visitTime = visitTime;
    }
}
