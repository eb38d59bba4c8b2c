/*
 * Builds the parameters for a login with a mobile number and a verification code and wraps them
 * for the fastLogin API. Sending the request is inherited from LoginRequest, which reads
 * getParams().
 */
package cn.sylarel.lib.base.manager.login;

import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.manager.AccountManager;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class ChapterLoginRequest extends LoginRequest {

    private Map<String, Object> params = new HashMap<>();

    public ChapterLoginRequest(String mobile, String verification) {
        params.put("mobile", mobile);
        params.put("verificationCode", verification);
        params.put("type", 3);
        // Client id, country code and role type are read from AccountManager once, at
        // construction, so a request built before these change still sends the old values.
        params.put("clientId", AccountManager.getInstance().getClientId());
        params.put("countryCode", AccountManager.getInstance().getInternationalCode());
        params.put("roleType", AccountManager.getInstance().getCurrentAccountType().getCode());
        // The composed map replaces the raw one, so getParams returns the wrapped result; unlike
        // the password and WeChat requests, this call passes "2.0" as an extra argument.
        params = ParamsManager.composeParams("mtop.user.fastLogin", params, "2.0");
    }

    @Override
    public Map<String, Object> getParams() {
        return params;
    }
}
