/*
 * Holds the switch value of a status reply parsed by Gson.
 */
package cn.sylarel.merchants.app.yiqicha.model.response;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

@ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
public class AiGuardMsgGetStatusResponse implements Serializable {

    /**
     * The JSON key switch is a Java keyword, hence the different field name; the value is an int,
     * 0 when the key is absent.
     */
    @SerializedName("switch")
    private int switchString;

    public int getSwitchString() {
        return switchString;
    }

    public void setSwitchString(int switchString) {
        this.switchString = switchString;
    }
}
