package cn.sylarel.merchants.app.store.model.response;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class CcAdvListResponse implements Serializable {
    @SerializedName("advs")
    private String advs;

    public String getAdvs() {
        return advs;
    }

    public void setAdvs(String advs) {
        this.advs = advs;
    }
}
