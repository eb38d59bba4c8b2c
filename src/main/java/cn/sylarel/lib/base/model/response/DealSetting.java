/*
 * Mutable pair of an int status and an int minOrderMoney, both 0 until set; the class puts no
 * bounds or units on either value.
 */
package cn.sylarel.lib.base.model.response;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class DealSetting {
    private int status;
    private int minOrderMoney;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getMinOrderMoney() {
        return minOrderMoney;
    }

    public void setMinOrderMoney(int minOrderMoney) {
        this.minOrderMoney = minOrderMoney;
    }
}
