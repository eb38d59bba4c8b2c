/*
 * Gson model for one entry in the Dou change history. It keeps the description, type, time, change
 * amount and resulting balance as strings, exactly as the server sends them.
 */
package cn.sylarel.ai.model;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("347b2be892abc52cbbf818e6deb91bbd-classes")
public class DouRecord {

    @SerializedName("recordDesc")
    private String recordDesc;
    /**
     * Free text here; no set of allowed values is checked, so callers comparing it must match the
     * server's strings exactly.
     */
    @SerializedName("type")
    private String type;
    /**
     * Not parsed into a date, so any sorting or formatting by time happens on the raw string.
     */
    @SerializedName("time")
    private String time;
    /**
     * changeNum and balance are strings, so sums or sign checks need parsing first and must handle
     * null or non-numeric text.
     */
    @SerializedName("changeNum")
    private String changeNum;
    @SerializedName("balance")
    private String balance;

    public String getRecordDesc() {
        return recordDesc;
    }

    public void setRecordDesc(String recordDesc) {
        this.recordDesc = recordDesc;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getChangeNum() {
        return changeNum;
    }

    public void setChangeNum(String changeNum) {
        this.changeNum = changeNum;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }
}
