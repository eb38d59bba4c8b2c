/*
 * Two-field request whose role type and QR origin text are both strings preset to "2", so a new
 * instance already holds values before any setter runs.
 */
package cn.sylarel.merchants.app.purchaser.model.request;

import cn.sylarel.lib.base.model.request.IRequest;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class ScanQrRequest implements IRequest {
    /**
     * roleType : 2
     * qrOriginStr : 二维码信息
     */

    @SerializedName("roleType")
    private String roleType = "2";
    /**
     * Starts with the same literal as roleType and keeps it until setQrOriginStr replaces it.
     */
    @SerializedName("qrOriginStr")
    private String qrOriginStr = "2";

    public String getRoleType() {
        return roleType;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType;
    }

    public String getQrOriginStr() {
        return qrOriginStr;
    }

    public void setQrOriginStr(String qrOriginStr) {
        this.qrOriginStr = qrOriginStr;
    }
}
