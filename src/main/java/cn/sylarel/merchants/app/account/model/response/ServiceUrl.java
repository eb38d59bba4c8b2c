/*
 * Holds one URL string that Gson fills from the JSON key "serviceUrl". getUrl and setUrl read and
 * write it, in the same shape as DuibaUrl.
 */
package cn.sylarel.merchants.app.account.model.response;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public class ServiceUrl {
    @SerializedName("serviceUrl")
    private String serviceUrl;
    public String getUrl() {
        return serviceUrl;
    }
    public void setUrl(String serviceUrl) {
        this.serviceUrl = serviceUrl;
    }

}
