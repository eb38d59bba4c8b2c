/*
 * Builds the parameters for a WeChat login from a single code and sends them through the inherited
 * login. Unlike the phone-based requests it sends no mobile number or country code.
 */
package cn.sylarel.lib.base.manager.login;

import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.manager.AccountManager;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class WechatLoginRequest extends LoginRequest {
    private Map<String, Object> params = new HashMap<>();

    public WechatLoginRequest(String code) {
        // This key is upper-case CODE, unlike the camel-case keys in the other requests.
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
