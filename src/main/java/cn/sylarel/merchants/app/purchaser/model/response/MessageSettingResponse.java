/*
 * Two int settings that Gson reads from the keys enableMi and enableYcb. The accessor names differ
 * from the fields in case and spelling, but Gson binds fields, so the keys stay those two. Both
 * settings default to 0.
 */
package cn.sylarel.merchants.app.purchaser.model.response;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class MessageSettingResponse {

    @SerializedName("enableMi")
    private int enableMi;
    @SerializedName("enableYcb")
    private int enableYcb;

    public int getEnableMI() {
        return enableMi;
    }

    public void setEnableMI(int enableMI) {
        this.enableMi = enableMI;
    }

    public int getEnableYcbi() {
        return enableYcb;
    }

    public void setEnableYcbi(int enableYcbi) {
        this.enableYcb = enableYcbi;
    }
}
