/*
 * Holds a settlement summary for Gson as strings: the trading, waitFrozen and waitAccount values,
 * a settledDays value and an auth status. Two fields use Java names that differ from their JSON
 * keys, so the accessors follow the Java names rather than the keys.
 */
package cn.sylarel.merchants.app.order.model.response;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class SettledSumInfo {
    /**
     * Bound to the key spelled tradeing; the annotation must keep that spelling for the value to
     * be read, while Java code uses trading.
     */
    @SerializedName("tradeing")
    private String trading;
    @SerializedName("waitFrozen")
    private String waitFrozen;
    @SerializedName("waitAccount")
    private String waitAccount;
    /**
     * Reads the waitFrozenTime key into settledDays, so getSettledDays returns that key's value,
     * and a search for the key name will not find this accessor.
     */
    @SerializedName("waitFrozenTime")
    private String settledDays;
    /**
     * Kept as a string, so no status values are checked.
     */
    @SerializedName("authStatus")
    private String authStatus;

    public String getTrading() {
        return trading;
    }

    public void setTrading(String trading) {
        this.trading = trading;
    }

    public String getWaitFrozen() {
        return waitFrozen;
    }

    public void setWaitFrozen(String waitFrozen) {
        this.waitFrozen = waitFrozen;
    }

    public String getWaitAccount() {
        return waitAccount;
    }

    public void setWaitAccount(String waitAccount) {
        this.waitAccount = waitAccount;
    }

    public String getSettledDays() {
        return settledDays;
    }

    public void setSettledDays(String settledDays) {
        this.settledDays = settledDays;
    }

    public String getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(String authStatus) {
        this.authStatus = authStatus;
    }
}
