/*
 * Gson request body with a category string, a description string and a list of Picture objects,
 * each field assigned as given by its setter.
 */
package cn.sylarel.merchants.app.store.model.request;

import cn.sylarel.lib.base.model.request.IRequest;
import com.google.gson.annotations.SerializedName;
import java.util.List;

public class ForeignPromotionRequest implements IRequest {
    @SerializedName("category")
    private String category;
    @SerializedName("desc")
    private String desc;
    /**
     * setPics stores the caller's list itself, so changes made to that list afterward appear in
     * this request, and getPics hands back the same list.
     */
    @SerializedName("pics")
    private List<cn.sylarel.lib.base.model.Picture> pics;

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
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
