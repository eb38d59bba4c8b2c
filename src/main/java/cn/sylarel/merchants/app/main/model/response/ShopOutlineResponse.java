/*
 * Holds the single outline string that Gson reads from the outline key, and a missing key leaves
 * it null.
 */
package cn.sylarel.merchants.app.main.model.response;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

/**
 * Its one field is a String, so Java serialization needs nothing further.
 */
@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class ShopOutlineResponse implements Serializable{

    @SerializedName("outline")
    private String outline;

    public String getOutline() {
        return outline;
    }

    public void setOutline(String outline) {
        this.outline = outline;
    }
}
