/*
 * Holds a single agreement flag that Gson reads from the hasAgree key; the class implements
 * Serializable.
 */
package cn.sylarel.lib.base.model.response;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class PrivacyPolicyResponse implements Serializable {

    /**
     * Primitive boolean, so a missing key reads as false.
     */
    @SerializedName("hasAgree")
    private boolean hasAgree;

    public boolean isHasAgree() {
        return hasAgree;
    }

    public void setHasAgree(boolean hasAgree) {
        this.hasAgree = hasAgree;
    }
}
