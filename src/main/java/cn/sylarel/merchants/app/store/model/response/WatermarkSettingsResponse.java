/*
 * Gson model for watermark settings, with two text fields and three integer settings. The ints are
 * primitives, so a key missing from the JSON leaves 0, which reads the same as an explicit 0.
 */
package cn.sylarel.merchants.app.store.model.response;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class WatermarkSettingsResponse implements Serializable {

    @SerializedName("geo")
    private String geo;
    @SerializedName("shopName")
    private String shopName;
    @SerializedName("style")
    private int style;
    @SerializedName("transparent")
    private int transparent;
    /**
     * useWm is an int rather than a boolean, so code that tests it compares numbers, and its
     * allowed values are not defined in this class.
     */
    @SerializedName("useWm")
    private int useWm;

    public int getUseWm() {
        return useWm;
    }

    public void setUseWm(int useWm) {
        this.useWm = useWm;
    }

    public int getStyle() {
        return style;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getGeo() {
        return geo;
    }

    public void setGeo(String geo) {
        this.geo = geo;
    }

    public int getTransparent() {
        return transparent;
    }

    public void setTransparent(int transparent) {
        this.transparent = transparent;
    }
}
