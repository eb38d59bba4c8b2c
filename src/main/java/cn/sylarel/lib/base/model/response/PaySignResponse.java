/*
 * Read-only trio of Strings, a pay token, a sign and an app pay request, each null unless set by
 * reflection.
 */
package cn.sylarel.lib.base.model.response;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class PaySignResponse {
    private String payToken;
    private String sign;
    private String appPayRequest;

    public String getPayToken() {
        return payToken;
    }

    public String getSign() {
        return sign;
    }

    public String getAppPayRequest() {
        return appPayRequest;
    }
}
