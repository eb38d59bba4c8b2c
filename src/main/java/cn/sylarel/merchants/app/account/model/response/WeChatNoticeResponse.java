/*
 * Gson model of a notice reply: a bind flag plus scene, template id and reserved strings, each
 * mapped to the JSON key of the same name.
 */
package cn.sylarel.merchants.app.account.model.response;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public class WeChatNoticeResponse {

    /**
     * This is a boxed Boolean, so it is null when "isBind" is absent. getBind() returns that null,
     * and unboxing it into a boolean throws NullPointerException, so callers need a null check
     * first.
     */
    @SerializedName("isBind")
    private Boolean isBind;
    @SerializedName("scene")
    private String scene;
    @SerializedName("templateId")
    private String templateId;
    @SerializedName("reserved")
    private String reserved;

    public Boolean getBind() {
        return isBind;
    }

    public void setBind(Boolean bind) {
        isBind = bind;
    }

    public String getScene() {
        return scene;
    }

    public void setScene(String scene) {
        this.scene = scene;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getReserved() {
        return reserved;
    }

    public void setReserved(String reserved) {
        this.reserved = reserved;
    }
}
