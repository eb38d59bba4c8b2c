/*
 * Carries a payment outcome as a combo id string and an int status, both set in the constructor
 * and changeable afterwards.
 */
package cn.sylarel.merchants.lib.base.model.event;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("lib.base")
public class PayStatusEvent {
    /**
     * The constructor and setStatus accept any int, so only these two status values are named and
     * none is enforced.
     */
    public static final int STATUS_FAILED = 0;
    public static final int STATUS_SUCCESS = 1;

    private String comboId;
    private int status;

    public PayStatusEvent(String comboId, int status) {
        this.comboId = comboId;
        this.status = status;
    }

    public String getComboId() {
        return comboId;
    }

    public void setComboId(String comboId) {
        this.comboId = comboId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
