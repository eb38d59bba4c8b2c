/*
 * Request payload of ten text fields, each mapped to a JSON key by @SerializedName and exposed
 * through a plain getter and setter. No field has a starting value, so every field is null until
 * set, and nothing here checks format or presence. Values that look numeric in the sample, such as
 * q and prePrice, are kept as strings, so their format is up to the caller.
 */
package cn.sylarel.merchants.app.purchaser.model.request;

import cn.sylarel.lib.base.model.request.IRequest;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class QuotationRequest implements IRequest {

    /**
     * pn :
     * desc : 描述
     * sc : 1
     * wd : ""
     * q : 数量
     * pics : http://xxxxxxx.jpg,http://xxxxxxx.jpg,http://xxxxxxx.jpg,http://xxxxxxx.jpg
     * videoUrl : http://xxxxxxx.mp4
     * from : pc_plus
     * ste : PC
     * prePrice : 零售价（非必须）
     */

    @SerializedName("pn")
    private String pn;
    @SerializedName("desc")
    private String desc;
    @SerializedName("sc")
    private String sc;
    @SerializedName("wd")
    private String wd;
    /**
     * Held as text, so no numeric range applies here.
     */
    @SerializedName("q")
    private String q;
    /**
     * Following the sample above, several picture links go into this one string, joined by commas,
     * rather than into a list.
     */
    @SerializedName("pics")
    private String pics;
    @SerializedName("videoUrl")
    private String videoUrl;
    @SerializedName("from")
    private String from;
    @SerializedName("ste")
    private String ste;
    /**
     * Marked optional in the sample; if left null, it is dropped from the JSON under Gson's
     * default settings.
     */
    @SerializedName("prePrice")
    private String prePrice;

    public String getPn() {
        return pn;
    }

    public void setPn(String pn) {
        this.pn = pn;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getSc() {
        return sc;
    }

    public void setSc(String sc) {
        this.sc = sc;
    }

    public String getWd() {
        return wd;
    }

    public void setWd(String wd) {
        this.wd = wd;
    }

    public String getQ() {
        return q;
    }

    public void setQ(String q) {
        this.q = q;
    }

    public String getPics() {
        return pics;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getSte() {
        return ste;
    }

    public void setSte(String ste) {
        this.ste = ste;
    }

    public String getPrePrice() {
        return prePrice;
    }

    public void setPrePrice(String prePrice) {
        this.prePrice = prePrice;
    }
}
