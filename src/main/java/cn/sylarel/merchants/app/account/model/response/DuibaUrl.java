/*
 * Holds one URL string that Gson fills from the JSON key "duibaUrl". The getter and setter are
 * named getUrl and setUrl, but they read and write that same field.
 */
package cn.sylarel.merchants.app.account.model.response;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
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
