/*
 * Holds one specification category decoded by Gson: an id, a name, a picture path that defaults to
 * an empty string, and a selection flag that defaults to false.
 */
package cn.sylarel.merchants.app.store.model.response;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class SpecificationClassificationResponse implements Serializable {
    /**
     * id	Y	long	分类id
     * name	Y	String	分类名称
     */
    @SerializedName(value = "id")
    private long id;
    @SerializedName(value = "name")
    private String name;
    /**
     * Gson uses the implicit no-argument constructor, so this "" survives when the key is missing;
     * an explicit JSON null still overwrites it with null.
     */
    @SerializedName(value = "temPic")
    private String temPic = "";
    /**
     * The JSON key is "isCheck", while the accessors are named isCheck and setCheck; renaming the
     * field must keep the annotation string.
     */
    @SerializedName(value = "isCheck")
    private boolean isCheck = false;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTemPic() {
        return temPic;
    }

    public void setTemPic(String temPic) {
        this.temPic = temPic;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }
}
