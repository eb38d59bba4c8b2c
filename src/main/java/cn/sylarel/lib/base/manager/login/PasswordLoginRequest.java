/*
 * Builds the parameters for a mobile number and password login; the inherited LoginRequest.login
 * sends them. Client id, country code and role type come from AccountManager when the object is
 * constructed.
 */
package cn.sylarel.lib.base.manager.login;

import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.manager.AccountManager;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class PasswordLoginRequest extends LoginRequest {
    Map<String, Object> params = new HashMap<>();

    public PasswordLoginRequest(String userName, String password) {
        params.put("mobile", userName);
        params.put("pwd", password);
        params.put("clientId", AccountManager.getInstance().getClientId());
        params.put("countryCode", AccountManager.getInstance().getInternationalCode());
        params.put("roleType", AccountManager.getInstance().getCurrentAccountType().getCode());
        // Wrapped for mtop.user.login without the extra argument the verification-code request
        // passes; the composed map replaces the raw one.
        params = ParamsManager.composeParams("mtop.user.login", params);
    }

    @Override
    public Map<String, Object> getParams() {
        return params;
    }
}
