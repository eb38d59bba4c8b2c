/*
 * Builds the parameter map for a WeChat login from the given code, adding role type and client id
 * from AccountManager but no country code, and wraps it with ParamsManager.composeParams under
 * mtop.user.wechatLogin for LoginRequest.login to send.
 */
package cn.sylarel.merchants.lib.base.manager.login;

import cn.sylarel.merchants.lib.base.http.ParamsManager;
import cn.sylarel.merchants.lib.base.manager.AccountManager;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("lib.base")
public class WechatLoginRequest extends LoginRequest {

    private Map<String, Object> params;

    public WechatLoginRequest(String code) {
        params = new HashMap<>();
        // The key is upper-case CODE, unlike the lower-case keys the other requests use.
        params.put("CODE", code);
        params.put("roleType", AccountManager.getInstance().getCurrentAccountType().getCode());
        params.put("clientId", AccountManager.getInstance().getClientId());
        params = ParamsManager.composeParams("mtop.user.wechatLogin", params);
    }

    @Override
    public Map<String, Object> getParams() {
        return params;
    }
}
