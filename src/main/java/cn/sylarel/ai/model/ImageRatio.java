/*
 * Plain holder for one aspect-ratio choice: display name, description, a drawable resource id for
 * its icon and a numeric ratio. It has no Gson annotations and is filled through the four-argument
 * constructor or the setters.
 */
package cn.sylarel.ai.model;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 图片比例
 */
@ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
public class ImageRatio {
    /**
     * 比例名称
     */
    private String ratioName;
    /**
     * 比例描述
     */
    private String ratioDesc;
    /**
     * 图标的 Drawable id
     */
    private int ratioResId;

    /**
     * No range is checked, so 0 or a negative value is stored as given, and any code dividing by
     * it must guard against 0.
     */
    private double ratioValue;

    /**
     * Leaves both strings null and both numbers 0 until the setters fill them in.
     */
    public ImageRatio(){

    }

    /**
     * Stores all four values as given, with no null or range checks.
     */
    public ImageRatio(String ratioName, String ratioDesc, int ratioResId, double ratioValue) {
        this.ratioName = ratioName;
        this.ratioDesc = ratioDesc;
        this.ratioResId = ratioResId;
        this.ratioValue = ratioValue;
    }

    public String getRatioName() {
        return ratioName;
    }

    public void setRatioName(String ratioName) {
        this.ratioName = ratioName;
    }

    public String getRatioDesc() {
        return ratioDesc;
    }

    public void setRatioDesc(String ratioDesc) {
        this.ratioDesc = ratioDesc;
    }

    public int getRatioResId() {
        return ratioResId;
    }

    public void setRatioResId(int ratioResId) {
        this.ratioResId = ratioResId;
    }

    public double getRatioValue() {
        return ratioValue;
    }

    public void setRatioValue(double ratioValue) {
        this.ratioValue = ratioValue;
    }
}
