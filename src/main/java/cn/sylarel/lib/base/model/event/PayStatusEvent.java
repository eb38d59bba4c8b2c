/*
 * Holds a combo id and a status code together; the constructor sets both and checks neither.
 */
package cn.sylarel.lib.base.model.event;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class PayStatusEvent {

    /**
     * Named values for status. The constructor and setStatus accept any int, so a reader should
     * expect values other than 0 and 1.
     */
    public static final int STATUS_FAILED = 0;
    public static final int STATUS_SUCCESS = 1;

    private String comboId; // 套餐Id
    private int status;  // 成功或者是失败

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
