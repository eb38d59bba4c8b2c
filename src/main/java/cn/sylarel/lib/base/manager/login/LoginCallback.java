/*
 * Receives login progress: a start signal, success with a result string, or failure.
 */
package cn.sylarel.lib.base.manager.login;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public interface LoginCallback {
    void loginStart();

    void loginSuccess(String msg);

    void loginFailed();
}
