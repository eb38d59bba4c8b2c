/*
 * Holds one integer, authStatus, mapped by Gson; it reads 0 when the key is absent, and the class
 * defines no named values for it.
 */
package cn.sylarel.merchants.lib.base.model.response;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("lib.base")
public class YiqichaCertiStatusResponse {

    @SerializedName("authStatus")
    private int authStatus;

    public int getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(int authStatus) {
        this.authStatus = authStatus;
    }
}
