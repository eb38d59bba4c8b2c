/*
 * Gathers the fields for binding an openid to a phone account: the openid, the phone with its
 * country code and verification code, a role type and a client id. All six are plain strings with
 * getters and setters and start null. Nothing here validates them or ties one field to another.
 */
package cn.sylarel.merchants.app.account.model.request;

import cn.sylarel.lib.base.model.request.IRequest;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public class WechatBindRequest implements IRequest {
    private String openid;
    private String phone;
    private String verificationCode;
    private String countryCode;
    /**
     * Role type is a string here, not a number or enum, so whatever the caller sets is kept as
     * given.
     */
    private String roleType;
    private String clientId;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getRoleType() {
        return roleType;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }
}
