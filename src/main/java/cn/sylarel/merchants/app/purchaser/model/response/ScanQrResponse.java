/*
 * Carries the two strings a QR scan result returns, a jump URL and a tip, which Gson reads from
 * JSON.
 */
package cn.sylarel.merchants.app.purchaser.model.response;

import cn.sylarel.lib.base.model.request.IRequest;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class ScanQrResponse implements IRequest {

    /**
     * Starts as an empty string, so when the JSON omits this key the getter returns "" rather than
     * null, unlike tip.
     */
    @SerializedName("jumpUrl")
    private String jumpUrl = "";
    @SerializedName("tip")
    private String tip;

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }
}
