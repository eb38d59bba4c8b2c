/*
 * Gson-mapped response that carries one string, read from the "signUrl" key, with a getter and
 * setter.
 */
package cn.sylarel.merchants.app.store.model.response;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class SubjectAuthenticationPicResponse implements Serializable {
    @SerializedName("signUrl")
    private String signUrl;

    public String getSignUrl() {
        return signUrl;
    }

    public void setSignUrl(String signUrl) {
        this.signUrl = signUrl;
    }
}
