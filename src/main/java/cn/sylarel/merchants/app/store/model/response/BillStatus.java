/*
 * Gson-bound status holding an int bought state, a count of trial days left and a flag for whether
 * a bought check is needed. Absent keys leave the ints at 0 and the flag false. A missing
 * needBoughtCheck therefore reads the same as an explicit false.
 */
package cn.sylarel.merchants.app.store.model.response;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class BillStatus {

    @SerializedName("boughtStatus")
    private int boughtStatus;
    @SerializedName("trialLeftDay")
    private int trialLeftDay;
    @SerializedName("needBoughtCheck")
    private boolean needBoughtCheck;

    public int getBoughtStatus() {
        return boughtStatus;
    }

    public void setBoughtStatus(int boughtStatus) {
        this.boughtStatus = boughtStatus;
    }

    public int getTrialLeftDay() {
        return trialLeftDay;
    }

    public void setTrialLeftDay(int trialLeftDay) {
        this.trialLeftDay = trialLeftDay;
    }

    public boolean isNeedBoughtCheck() {
        return needBoughtCheck;
    }

    public void setNeedBoughtCheck(boolean needBoughtCheck) {
        this.needBoughtCheck = needBoughtCheck;
    }
}
