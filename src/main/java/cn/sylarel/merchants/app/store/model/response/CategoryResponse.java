/*
 * Serializable category entry with an id and a name bound by Gson, plus a local selection flag
 * that callers toggle through setSelected.
 */
package cn.sylarel.merchants.app.store.model.response;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class CategoryResponse implements Serializable{
    @SerializedName("sysCateId")
    private String sysCateId;
    @SerializedName("sysCateName")
    private String sysCateName;


    private boolean isSelected;

    public String getSysCateId() {
        return sysCateId;
    }

    public void setSysCateId(String sysCateId) {
        this.sysCateId = sysCateId;
    }

    public String getSysCateName() {
        return sysCateName;
    }

    public void setSysCateName(String sysCateName) {
        this.sysCateName = sysCateName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
