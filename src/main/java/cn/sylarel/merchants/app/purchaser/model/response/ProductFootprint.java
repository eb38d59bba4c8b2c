/*
 * A single product record read by Gson, with every key set by SerializedName to the field's own
 * name. All values are strings except shelve, an int that stays 0 when its key is absent. Price,
 * hotIndex and visitTime are therefore kept as the reply's text and need parsing before any
 * arithmetic or date comparison.
 */
package cn.sylarel.merchants.app.purchaser.model.response;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

/**
 * Serializable with only String and int fields, so Java serialization covers the whole object.
 * There is no declared serialVersionUID, so changing the fields changes the computed one, and
 * copies serialized earlier then fail to load.
 */
@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class ProductFootprint implements Serializable {

    /**
     * id and prodId are separate keys and separate fields, and nothing here keeps them equal.
     */
    @SerializedName("id")
    private String id;
    @SerializedName("picUrl")
    private String picUrl;
    @SerializedName("title")
    private String title;
    @SerializedName("price")
    private String price;
    @SerializedName("hotIndex")
    private String hotIndex;
    @SerializedName("sendLabel")
    private String sendLabel;
    @SerializedName("shelve")
    private int shelve;
    @SerializedName("prodId")
    private String prodId;
    @SerializedName("prodDetailUrl")
    private String prodDetailUrl;
    @SerializedName("visitTime")
    private String visitTime;
    /**
     * videoTag and prodDetailUrl are declared last among the fields but their accessors come
     * first; Gson binding does not depend on that order.
     */
    @SerializedName("videoTag")
    private String videoTag;

    public String getVideoTag() {
        return videoTag;
    }

    public void setVideoTag(String videoTag) {
        this.videoTag = videoTag;
    }

    public String getProdDetailUrl() {
        return prodDetailUrl;
    }

    public void setProdDetailUrl(String prodDetailUrl) {
        this.prodDetailUrl = prodDetailUrl;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getHotIndex() {
        return hotIndex;
    }

    public void setHotIndex(String hotIndex) {
        this.hotIndex = hotIndex;
    }

    public String getSendLabel() {
        return sendLabel;
    }

    public void setSendLabel(String sendLabel) {
        this.sendLabel = sendLabel;
    }

    public int getShelve() {
        return shelve;
    }

    public void setShelve(int shelve) {
        this.shelve = shelve;
    }

    public String getProdId() {
        return prodId;
    }

    public void setProdId(String prodId) {
        this.prodId = prodId;
    }

    public String getVisitTime() {
        return visitTime;
    }

    public void setVisitTime(String visitTime) {
        this.visitTime = visitTime;
    }
}
