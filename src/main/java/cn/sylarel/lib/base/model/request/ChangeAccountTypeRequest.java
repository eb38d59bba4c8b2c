/*
 * Holds the client, role and device fields sent when switching account type; callers fill it
 * through setters only, and nothing in this class reads the values back.
 */
package cn.sylarel.lib.base.model.request;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class ChangeAccountTypeRequest implements IRequest {
    private String clientId;
    private String type;
    private String targetRole;
    private String mobileBrand;
    private String systemVersion;
    private String source;
    private String appVersion;

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTargetRole(String targetRole) {
        this.targetRole = targetRole;
    }

    public void setMobileBrand(String mobileBrand) {
        this.mobileBrand = mobileBrand;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }
}
