/*
 * Request model holding a single URL string, serialized under the key headIconNewUrl.
 */
package cn.sylarel.merchants.app.account.model.request;

import cn.sylarel.lib.base.model.request.IRequest;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public class ModifyPicRequest implements IRequest {
    @SerializedName("headIconNewUrl")
    private String headIconNewUrl;

    public String getHeadIconNewUrl() {
        return headIconNewUrl;
    }

    public void setHeadIconNewUrl(String headIconNewUrl) {
        this.headIconNewUrl = headIconNewUrl;
    }
}
