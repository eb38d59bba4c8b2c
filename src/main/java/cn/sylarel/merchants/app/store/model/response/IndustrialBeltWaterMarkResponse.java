/*
 * Wraps one picture URL returned by a watermark request. Gson leaves it null when "wmPicUrl" is
 * absent.
 */
package cn.sylarel.merchants.app.store.model.response;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class IndustrialBeltWaterMarkResponse {

    @SerializedName("wmPicUrl")
    private String wmPicUrl;

    public String getWmPicUrl() {
        return wmPicUrl;
    }

    public void setWmPicUrl(String wmPicUrl) {
        this.wmPicUrl = wmPicUrl;
    }
}
