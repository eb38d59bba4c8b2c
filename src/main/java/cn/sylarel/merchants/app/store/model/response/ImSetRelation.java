/*
 * Carries a single count from an IM relation response. Gson reads it as an int, so it stays 0 when
 * the key is missing.
 */
package cn.sylarel.merchants.app.store.model.response;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class ImSetRelation {

    @SerializedName("beAddedBlackCount")
    private int beAddedBlackCount;

    public int getBeAddedBlackCount() {
        return beAddedBlackCount;
    }

    public void setBeAddedBlackCount(int beAddedBlackCount) {
        this.beAddedBlackCount = beAddedBlackCount;
    }
}
