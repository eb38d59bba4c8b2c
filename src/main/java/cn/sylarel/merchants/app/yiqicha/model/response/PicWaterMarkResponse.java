/*
 * Holds the single wmPicUrl value of a JSON reply, mapped by Gson through its @SerializedName key.
 */
package cn.sylarel.merchants.app.yiqicha.model.response;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
public class PicWaterMarkResponse {

    @SerializedName("wmPicUrl")
    private String wmPicUrl;

    public String getWmPicUrl() {
        return wmPicUrl;
    }

    public void setWmPicUrl(String wmPicUrl) {
        this.wmPicUrl = wmPicUrl;
    }
}
