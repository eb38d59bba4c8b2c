/*
 * Pairs the parameter map a login sends with the call that runs the login and reports progress
 * through a LoginCallback.
 */
package cn.sylarel.lib.base.manager.login;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.Map;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public interface ILoginRequest {

    Map<String, Object> getParams();

    void login(LoginCallback callback);
}
