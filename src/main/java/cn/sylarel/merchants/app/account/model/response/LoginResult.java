package cn.sylarel.merchants.app.account.model.response;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Answer of the password and SMS logins; the session itself comes back in meta.mat.
 */
@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public class LoginResult {
}
