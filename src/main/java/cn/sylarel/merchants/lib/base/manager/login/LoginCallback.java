package cn.sylarel.merchants.lib.base.manager.login;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Hooks a login reports through: loginStart before the call, then either loginSuccess with a
 * result string or loginFailed.
 */
@ModuleAnnotation("lib.base")
public interface LoginCallback {

    void loginStart();

    void loginSuccess(String shopId);

    void loginFailed();
}
