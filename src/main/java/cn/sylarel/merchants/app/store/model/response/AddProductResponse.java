/*
 * Gson-filled result of an add-product call, carrying a picture URL and an int flag, each bound to
 * the JSON key in its annotation. A missing useWm key leaves that flag at 0.
 */
package cn.sylarel.merchants.app.store.model.response;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class AddProductResponse {
    @SerializedName("wmPicUrl")
    private String wmPicUrl;
    @SerializedName("useWm")
    private int useWm;

    public String getWmPicUrl() {
        return wmPicUrl;
    }

    public void setWmPicUrl(String wmPicUrl) {
        this.wmPicUrl = wmPicUrl;
    }

    public int getUseWm() {
        return useWm;
    }

    public void setUseWm(int useWm) {
        this.useWm = useWm;
    }
}
