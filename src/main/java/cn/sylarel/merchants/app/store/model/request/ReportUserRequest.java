/*
 * Gson request body of four strings: bizId, type, content and pics. pics is a single String rather
 * than a list, so any combining of several entries happens before setPics.
 */
package cn.sylarel.merchants.app.store.model.request;

import cn.sylarel.lib.base.model.request.IRequest;
import com.google.gson.annotations.SerializedName;

public class ReportUserRequest implements IRequest {
    @SerializedName("bizId")
    private String bizId;
    /**
     * content is stored as given, with no length or emptiness check.
     */
    @SerializedName("content")
    private String content;
    @SerializedName("pics")
    private String pics;
    @SerializedName("type")
    private String type;

    public String getBizId() {
        return bizId;
    }

    public void setBizId(String bizId) {
        this.bizId = bizId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getPics() {
        return pics;
    }

    public void setPics(String pics) {
        this.pics = pics;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
