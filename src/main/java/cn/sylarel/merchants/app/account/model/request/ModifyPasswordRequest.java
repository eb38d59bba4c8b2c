/*
 * Request body for setting a new password, carrying a code alongside the new password. Both fields
 * are plain strings and stay null until their setters run.
 */
package cn.sylarel.merchants.app.account.model.request;

import cn.sylarel.lib.base.model.request.IRequest;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public class ModifyPasswordRequest implements IRequest {
    private String code;
    private String newPassword;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }
}
