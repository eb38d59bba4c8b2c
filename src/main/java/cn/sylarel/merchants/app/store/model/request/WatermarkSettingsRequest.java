/*
 * Holds watermark settings as a bean that implements Serializable rather than IRequest, unlike the
 * other request classes here. Gson maps each field to the key of the same name.
 */
package cn.sylarel.merchants.app.store.model.request;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class WatermarkSettingsRequest implements Serializable {

    /**
     * useWm and style are primitive ints, so they start at 0 and Gson writes them even when unset.
     * The String fields start as null instead.
     */
    @SerializedName("useWm")
    private int useWm;
    @SerializedName("style")
    private int style;//水印类型
    /**
     * action is a free String with no default; no value is checked here.
     */
    @SerializedName("action")
    private String action;
    @SerializedName("geo")
    private String geo;//地址
    /**
     * transparent is a String, so the value is sent as text and its range is not checked here.
     */
    @SerializedName("transparent")
    private String transparent;//透明度

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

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

    public String getGeo() {
        return geo;
    }

    public void setGeo(String geo) {
        this.geo = geo;
    }

    public String getTransparent() {
        return transparent;
    }

    public void setTransparent(String transparent) {
        this.transparent = transparent;
    }
}
