/*
 * Carries the summary counts and tip text of one JSON reply, with Gson mapping each field to the
 * key in its @SerializedName; the getters and setters only store and return those values.
 */
package cn.sylarel.merchants.app.yiqicha.model.response;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

@ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
public class AiGuardVisitorStatInfoResponse implements Serializable {

    /**
     * A missing bindDevice key leaves this false.
     */
    @SerializedName("bindDevice")
    private boolean bindDevice;
    /**
     * Both visit counts are Strings, so they are shown as sent and need parsing before any
     * arithmetic.
     */
    @SerializedName("totalVisit")
    private String totalVisit;
    @SerializedName("todayVisit")
    private String todayVisit;
    @SerializedName("tips")
    private String tips;
    @SerializedName("jumpUrl")
    private String jumpUrl;

    public boolean isBindDevice() {
        return bindDevice;
    }

    public void setBindDevice(boolean bindDevice) {
        this.bindDevice = bindDevice;
    }

    public String getTotalVisit() {
        return totalVisit;
    }

    public void setTotalVisit(String totalVisit) {
        this.totalVisit = totalVisit;
    }

    public String getTodayVisit() {
        return todayVisit;
    }

    public void setTodayVisit(String todayVisit) {
        this.todayVisit = todayVisit;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }
}
