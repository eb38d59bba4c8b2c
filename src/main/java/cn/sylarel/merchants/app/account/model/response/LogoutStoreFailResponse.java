/*
 * Read-only response listing reasons alongside a single reject reason. Both fields have getters
 * only, and either stays null if it was never filled.
 */
package cn.sylarel.merchants.app.account.model.response;

import java.util.List;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public class LogoutStoreFailResponse {
    private List<String> reasonList;
    private String rejectReason;

    public List<String> getReasonList() {
        return reasonList;
    }

    public String getRejectReason() {
        return rejectReason;
    }
}
