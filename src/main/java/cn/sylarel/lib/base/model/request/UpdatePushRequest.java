/*
 * Carries a push registration update: the client id, token, device and role fields, and app and
 * system details, set one by one through write-only setters.
 */
package cn.sylarel.lib.base.model.request;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class UpdatePushRequest implements IRequest {
    private String clientId;
    private String token;
    private String did;
    private String roleType;
    private String mobileBrand;
    private String systemVersion;
    private String appVersion;
    private String mobileSetting;

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType;
    }

    public void setMobileBrand(String mobileBrand) {
        this.mobileBrand = mobileBrand;
    }

    public void setSystemVersion(String systemVersion) {
        this.systemVersion = systemVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setMobileSetting(String mobileSetting) {
        this.mobileSetting = mobileSetting;
    }
}
