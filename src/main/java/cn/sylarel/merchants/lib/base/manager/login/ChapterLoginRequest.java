/*
 * Builds the parameter map for a login with a mobile number and verification code, which
 * LoginRequest.login sends; all values are gathered once in the constructor and then wrapped by
 * ParamsManager.composeParams under mtop.user.fastLogin.
 */
package cn.sylarel.merchants.lib.base.manager.login;

import cn.sylarel.merchants.lib.base.http.ParamsManager;
import cn.sylarel.merchants.lib.base.manager.AccountManager;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("lib.base")
public class ChapterLoginRequest extends LoginRequest {
    private Map<String, Object> params = new HashMap<>();

    public ChapterLoginRequest(String mobile, String verificationCode) {
        params.put("mobile", mobile);
        params.put("verificationCode", verificationCode);
        params.put("type", 3);
        // Client id, country code and role type are read from AccountManager at construction, so
        // later changes there do not reach an already built request.
        params.put("clientId", AccountManager.getInstance().getClientId());
        params.put("countryCode", AccountManager.getInstance().getInternationalCode());
        params.put("roleType", AccountManager.getInstance().getCurrentAccountType().getCode());
        // The raw map is replaced by the composed result, and this request alone passes an
        // explicit version argument, "2.0".
        params = ParamsManager.composeParams("mtop.user.fastLogin", params, "2.0");
    }

    @Override
    public Map<String, Object> getParams() {
        return params;
    }
}
