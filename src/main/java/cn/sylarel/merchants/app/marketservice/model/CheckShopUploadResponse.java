/*
 * Gson model for the checkShopUploadProd response, holding a flag and a text value.
 */
package cn.sylarel.merchants.app.marketservice.model;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b0943e9f1a035f6ab435916e6f9ce63b-classes")
public class CheckShopUploadResponse {
    /**
     * This is a primitive boolean, so it reads false when the key is absent or null.
     */
    @SerializedName("showTitle")
    private boolean showTitle;
    /**
     * Kept as the raw string received; nothing here parses it.
     */
    @SerializedName("difference")
    private String difference;

    public boolean isShowTitle() {
        return showTitle;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public String getDifference() {
        return difference;
    }

    public void setDifference(String difference) {
        this.difference = difference;
    }
}
