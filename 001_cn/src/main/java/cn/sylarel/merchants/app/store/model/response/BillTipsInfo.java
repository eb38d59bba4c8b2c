package cn.sylarel.merchants.app.store.model.response;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class BillTipsInfo implements Serializable {
    @SerializedName("combo")
    private String combo;
    @SerializedName("extMap")
    private String extMap;
    @SerializedName("introConfig")
    private String introConfig;
    @SerializedName("outOrderId")
    private String outOrderId;

    public String getCombo() {
        return combo;
    }

    public void setCombo(String combo) {
        this.combo = combo;
    }

    public String getExtMap() {
        return extMap;
    }

    public void setExtMap(String extMap) {
        this.extMap = extMap;
    }

    public String getIntroConfig() {
        return introConfig;
    }

    public void setIntroConfig(String introConfig) {
        this.introConfig = introConfig;
    }

    public String getOutOrderId() {
        return outOrderId;
    }

    public void setOutOrderId(String outOrderId) {
        this.outOrderId = outOrderId;
    }
}
