/*
 * Wraps one URL string from the JSON key duibaUrl; Gson binds the field directly, so the getUrl
 * and setUrl names have no effect on the key.
 */
package cn.sylarel.merchants.app.purchaser.model.response;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class DuibaUrl {

    @SerializedName("duibaUrl")
    private String duibaUrl;

    public String getUrl() {
        return duibaUrl;
    }

    public void setUrl(String duibaUrl) {
        this.duibaUrl = duibaUrl;
    }

}
