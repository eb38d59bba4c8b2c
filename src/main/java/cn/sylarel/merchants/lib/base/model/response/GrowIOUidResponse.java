/*
 * Holds one string read from the growingUid JSON key, null when that key is absent, and
 * Serializable lets it pass through Java serialization.
 */
package cn.sylarel.merchants.lib.base.model.response;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

@ModuleAnnotation("lib.base")
public class GrowIOUidResponse implements Serializable {
    @SerializedName("growingUid")
    private String growingUid;

    public String getGrowingUid() {
        return growingUid;
    }

    public void setGrowingUid(String growingUid) {
        this.growingUid = growingUid;
    }
}
