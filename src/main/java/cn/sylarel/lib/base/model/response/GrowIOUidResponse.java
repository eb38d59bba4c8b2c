/*
 * Holds one string read from JSON under the growingUid key; it is null when the key is absent, and
 * the class has no other logic.
 */
package cn.sylarel.lib.base.model.response;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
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
