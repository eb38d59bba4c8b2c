/*
 * Gson-mapped reply that holds a desc text and a vos list of TransportTemplate entries. vos stays
 * null when the JSON omits it, and the class does not implement Serializable.
 */
package cn.sylarel.merchants.app.store.model.response;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class TransportTemplateResponse {

    @SerializedName("desc")
    private String desc;
    @SerializedName("vos")
    private List<TransportTemplate> vos;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public List<TransportTemplate> getVos() {
        return vos;
    }

    public void setVos(List<TransportTemplate> vos) {
        this.vos = vos;
    }
}
