/*
 * Gson-mapped data holder for one category's promotion details: an id, a name, a text description
 * and a list of pictures. Each field is bound to its JSON key by SerializedName and is read or
 * replaced through plain accessors. Java serialization of this object needs Picture to be
 * Serializable as well.
 */
package cn.sylarel.merchants.app.store.model.response;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

public class PromotionInfoResponse implements Serializable {
    @SerializedName("categoryId")
    private String categoryId;
    @SerializedName("categoryName")
    private String categoryName;
    @SerializedName("desc")
    private String desc;
    @SerializedName("pics")
    private List<cn.sylarel.lib.base.model.Picture> pics;

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public List<cn.sylarel.lib.base.model.Picture> getPics() {
        return pics;
    }

    public void setPics(List<cn.sylarel.lib.base.model.Picture> pics) {
        this.pics = pics;
    }
}
