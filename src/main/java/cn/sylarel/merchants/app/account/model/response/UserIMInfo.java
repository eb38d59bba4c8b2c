/*
 * Read-only response holding one uid string. It has no setter, so it is only filled from outside
 * this class.
 */
package cn.sylarel.merchants.app.account.model.response;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public class UserIMInfo {
    private String uid;

    public String getUid() {
        return uid;
    }
}
