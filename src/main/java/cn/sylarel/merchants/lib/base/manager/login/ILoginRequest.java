/*
 * Contract for a login request: getParams supplies the request body and login sends it, reporting
 * to a LoginCallback.
 */
package cn.sylarel.merchants.lib.base.manager.login;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.Map;

@ModuleAnnotation("lib.base")
public interface ILoginRequest {

    Map<String, Object> getParams();

    void login(LoginCallback callback);
}
