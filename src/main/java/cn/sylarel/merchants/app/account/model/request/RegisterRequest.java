/*
 * Request body for creating an account. It carries the phone and password, the verification code
 * sent to that phone, an invitation code, a role type string and the country calling code. The
 * class only stores what callers set: fields that are not set stay null, and no field is checked
 * here.
 */
package cn.sylarel.merchants.app.account.model.request;

import cn.sylarel.lib.base.model.request.IRequest;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public class RegisterRequest implements IRequest {
    private String phone;
    private String password;
    private String verificationCode;
    /**
     * invitationCode and roleType are plain strings; this class places no limit on their values.
     */
    private String invitationCode;
    private String roleType;
    private String countryCode;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    public String getInvitationCode() {
        return invitationCode;
    }

    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }

    public String getRoleType() {
        return roleType;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }
}
