/*
 * Gson-mapped, serializable holder for one server flag, hasAgree, telling whether the user has
 * agreed to the privacy policy; it reads false when the key is absent.
 */
package cn.sylarel.merchants.lib.base.model.response;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

@ModuleAnnotation("lib.base")
public class PrivacyPolicyResponse implements Serializable {
    // 是否同意加入隐私政策
    @SerializedName("hasAgree")
    private boolean hasAgree;

    public boolean isHasAgree() {
        return hasAgree;
    }

    public void setHasAgree(boolean hasAgree) {
        this.hasAgree = hasAgree;
    }
}
