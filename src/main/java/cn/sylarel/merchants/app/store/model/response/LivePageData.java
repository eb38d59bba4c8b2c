/*
 * A generic wrapper for a list of live entries under "liveList". To parse it, Gson needs the full
 * parameterized type, for example through a TypeToken, so that the elements become T.
 */
package cn.sylarel.merchants.app.store.model.response;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class LivePageData<T> {
    /**
     * Stays null, not empty, when "liveList" is absent from the payload.
     */
    @SerializedName("liveList")
    private List<T> liveList;

    public List<T> getLiveList() {
        return liveList;
    }

    public void setLiveList(List<T> liveList) {
        this.liveList = liveList;
    }
}
