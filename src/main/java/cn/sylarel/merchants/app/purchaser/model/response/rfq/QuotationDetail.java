/*
 * Gson-bound data holder for one quotation detail: each field receives the JSON value stored under
 * the key in its @SerializedName, and the accessors only read or replace those fields without
 * checking or converting anything.
 */
package cn.sylarel.merchants.app.purchaser.model.response.rfq;

import cn.sylarel.lib.base.model.Picture;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

/**
 * 报价详情信息Bean
 */
@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class QuotationDetail {

    @SerializedName("pn")
    private String pn;//品名
    @SerializedName("ds")
    private String ds;//产品描述 带HTML标签的
    @SerializedName("ste")
    private String ste;//结算方式代码
    @SerializedName("sten")
    private String sten;//结算方式名称
    @SerializedName("wd")
    private String wd;//物流运输代码
    @SerializedName("ed")
    private String ed;//截止日期
    @SerializedName("no")
    private String no;//询价编号
    /**
     * Held as a String like the date field above, so any numeric or date parsing is left to
     * callers.
     */
    @SerializedName("prePrice")
    private String prePrice;//预期报价
    @SerializedName("video")
    private Picture video;//视频
    /**
     * Gson leaves a field null when its key is missing, so this list and the video may be null and
     * need a check before use.
     */
    @SerializedName("ps")
    private List<Picture> ps;//缩略图

    public String getPn() {
        return pn;
    }

    public void setPn(String pn) {
        this.pn = pn;
    }

    public String getDs() {
        return ds;
    }

    public void setDs(String ds) {
        this.ds = ds;
    }

    public String getSte() {
        return ste;
    }

    public void setSte(String ste) {
        this.ste = ste;
    }

    public String getSten() {
        return sten;
    }

    public void setSten(String sten) {
        this.sten = sten;
    }

    public String getWd() {
        return wd;
    }

    public void setWd(String wd) {
        this.wd = wd;
    }

    public String getEd() {
        return ed;
    }

    public void setEd(String ed) {
        this.ed = ed;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getPrePrice() {
        return prePrice;
    }

    public void setPrePrice(String prePrice) {
        this.prePrice = prePrice;
    }

    public Picture getVideo() {
        return video;
    }

    public void setVideo(Picture video) {
        this.video = video;
    }

    public List<Picture> getPs() {
        return ps;
    }

    public void setPs(List<Picture> ps) {
        this.ps = ps;
    }
}
