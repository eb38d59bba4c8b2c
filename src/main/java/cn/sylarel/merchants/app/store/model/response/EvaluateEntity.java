/*
 * Maps one evaluation entry from JSON through Gson: its text, creation time, icon, nickname and
 * score, all held as strings. A missing key leaves its field null.
 */
package cn.sylarel.merchants.app.store.model.response;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class EvaluateEntity implements Serializable {
    @SerializedName("content")
    private String content;
    /**
     * A plain string; this class does no date parsing, so ordering or formatting by time needs a
     * parse outside these accessors.
     */
    @SerializedName("createTime")
    private String createTime;
    @SerializedName("icon")
    private String icon;
    @SerializedName("nickname")
    private String nickname;
    @SerializedName("score_s")
    private String score_s;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getScore_s() {
        return score_s;
    }

    public void setScore_s(String score_s) {
        this.score_s = score_s;
    }
}
