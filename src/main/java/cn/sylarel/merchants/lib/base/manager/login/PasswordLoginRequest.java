/*
 * Builds the parameter map for a login with a mobile number and password, which LoginRequest.login
 * sends; the constructor adds client id, country code and role type from AccountManager and wraps
 * everything with ParamsManager.composeParams under mtop.user.login.
 */
package cn.sylarel.merchants.lib.base.manager.login;

import cn.sylarel.merchants.lib.base.http.ParamsManager;
import cn.sylarel.merchants.lib.base.manager.AccountManager;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("lib.base")
public class PasswordLoginRequest extends LoginRequest {

    /**
     * Package-private and reassigned in the constructor to the composed map that getParams
     * returns.
     */
    Map<String, Object> params = new HashMap<>();

    public PasswordLoginRequest(String userName, String password) {
        params.put("mobile", userName);
        params.put("pwd", password);
        params.put("clientId", AccountManager.getInstance().getClientId());
        params.put("countryCode", AccountManager.getInstance().getInternationalCode());
        params.put("roleType", AccountManager.getInstance().getCurrentAccountType().getCode());
        params = ParamsManager.composeParams("mtop.user.login", params);
    }

    @Override
    public Map<String, Object> getParams() {
        return params;
    }
}
