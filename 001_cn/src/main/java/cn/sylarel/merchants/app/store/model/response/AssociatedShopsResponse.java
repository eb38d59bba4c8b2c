package cn.sylarel.merchants.app.store.model.response;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

public class AssociatedShopsResponse implements Serializable {
    @SerializedName("voList")
    private List<GetVoList> voList;

    public List<GetVoList> getVoList() {
        return voList;
    }

    public void setVoList(List<GetVoList> voList) {
        this.voList = voList;
    }
}
