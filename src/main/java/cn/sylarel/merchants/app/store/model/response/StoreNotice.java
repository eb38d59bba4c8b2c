/*
 * Gson-mapped store notice that holds the notice text under "content" and a picture reference
 * under "prodNoticePic". Both are plain strings with getters and setters and no validation.
 */
package cn.sylarel.merchants.app.store.model.response;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class StoreNotice implements Serializable {
    @SerializedName("content")
    private String content;
    @SerializedName("prodNoticePic")
    private String prodNoticePic;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getProdNoticePic() {
        return prodNoticePic;
    }

    public void setProdNoticePic(String prodNoticePic) {
        this.prodNoticePic = prodNoticePic;
    }
}
