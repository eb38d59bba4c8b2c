/*
 * Request body for changing the account's phone number: the new number, the verification code sent
 * for it, and its country calling code, kept apart from the number.
 */
package cn.sylarel.merchants.app.account.model.request;

import cn.sylarel.lib.base.model.request.IRequest;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public class ChangePhoneRequest implements IRequest {
    /**
     * Every field stays null until its setter runs, and nothing here checks format or emptiness.
     */
    private String newPhone;
    private String verificationCode;
    private String countryCode;

    public String getNewPhone() {
        return newPhone;
    }

    public void setNewPhone(String newPhone) {
        this.newPhone = newPhone;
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
}
