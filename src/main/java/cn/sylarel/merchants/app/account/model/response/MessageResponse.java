/*
 * Gson model holding two lists of MessageCategory entries, one read from the JSON key "grid" and
 * one from the key "list".
 */
package cn.sylarel.merchants.app.account.model.response;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public class MessageResponse {


    /**
     * The annotation binds the JSON key "grid" to the field gird, and the accessors keep the gird
     * spelling. The field can be renamed only while the annotation keeps the key.
     */
    @SerializedName("grid")
    private List<MessageCategory> gird;
    @SerializedName("list")
    private List<MessageCategory> list;

    public List<MessageCategory> getGird() {
        return gird;
    }

    public void setGird(List<MessageCategory> gird) {
        this.gird = gird;
    }

    public List<MessageCategory> getList() {
        return list;
    }

    public void setList(List<MessageCategory> list) {
        this.list = list;
    }
}
