/*
 * Carries one device's details from a JSON reply, filled by Gson, which matches each field to the
 * key in its @SerializedName; the getters and setters only read or replace the stored values.
 */
package cn.sylarel.merchants.app.yiqicha.model.response;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
public class AiGuardDeviceInfoResponse {

    @SerializedName("deviceName")
    private String deviceName;
    @SerializedName("model")
    private String model;
    @SerializedName("deviceSerial")
    private String deviceSerial;
    @SerializedName("deviceVersion")
    private String deviceVersion;
    /**
     * A reply without the sdCard key leaves this false, the boolean default, so callers cannot
     * tell an absent key from false.
     */
    @SerializedName("sdCard")
    private boolean sdCard;

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public boolean isSdCard() {
        return sdCard;
    }

    public void setSdCard(boolean sdCard) {
        this.sdCard = sdCard;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public String getDeviceVersion() {
        return deviceVersion;
    }

    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }
}
