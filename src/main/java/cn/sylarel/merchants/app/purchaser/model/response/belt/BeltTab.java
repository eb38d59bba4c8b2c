/*
 * Describes one tab entry as Gson reads it from JSON: an id, a display name, an icon, and a
 * redirection type with a URL. The accessors store and return values unchanged. A missing key
 * leaves the strings null and redirectionType at 0.
 */
package cn.sylarel.merchants.app.purchaser.model.response.belt;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class BeltTab {
    @SerializedName("industrialBeltId")
    private String industrialBeltId;
    @SerializedName("industrialBeltName")
    private String industrialBeltName;
    /**
     * Kept as the raw string sent by the server; nothing here loads or checks it.
     */
    @SerializedName("industrialBeltIcon")
    private String industrialBeltIcon;
    /**
     * An int code paired with redirectionUrl. This class never interprets it, so the caller
     * decides what each value means, including the 0 given when the key is absent.
     */
    @SerializedName("redirectionType")
    private int redirectionType;
    @SerializedName("redirectionUrl")
    private String redirectionUrl;

    public String getIndustrialBeltId() {
        return industrialBeltId;
    }

    public void setIndustrialBeltId(String industrialBeltId) {
        this.industrialBeltId = industrialBeltId;
    }

    public String getIndustrialBeltName() {
        return industrialBeltName;
    }

    public void setIndustrialBeltName(String industrialBeltName) {
        this.industrialBeltName = industrialBeltName;
    }

    public String getIndustrialBeltIcon() {
        return industrialBeltIcon;
    }

    public void setIndustrialBeltIcon(String industrialBeltIcon) {
        this.industrialBeltIcon = industrialBeltIcon;
    }

    public int getRedirectionType() {
        return redirectionType;
    }

    public void setRedirectionType(int redirectionType) {
        this.redirectionType = redirectionType;
    }

    public String getRedirectionUrl() {
        return redirectionUrl;
    }

    public void setRedirectionUrl(String redirectionUrl) {
        this.redirectionUrl = redirectionUrl;
    }
}
