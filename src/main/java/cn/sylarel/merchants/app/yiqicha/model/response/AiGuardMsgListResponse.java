/*
 * Carries one message entry from a JSON reply, with Gson mapping each field to the key in its
 * @SerializedName. MallGuardNewsPresenter receives these inside a PageData and passes the list to
 * its view, where the rows either replace or extend what is shown. Being Serializable lets an
 * entry be passed whole wherever Java serialization is used.
 */
package cn.sylarel.merchants.app.yiqicha.model.response;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

@ModuleAnnotation("aaff06e4fb2cdf8cb7dd3f34beaebed5-classes")
public class AiGuardMsgListResponse implements Serializable {

    /**
     * An int read from the reply; a missing key leaves it 0, so a type of 0 and an absent type
     * look the same.
     */
    @SerializedName("type")
    private int type;
    @SerializedName("typeName")
    private String typeName;
    @SerializedName("visitId")
    private String visitId;
    @SerializedName("content")
    private String content;
    @SerializedName("time")
    private String time;
    @SerializedName("capturePic")
    private String capturePic;
    @SerializedName("warnPic")
    private String warnPic;
    /**
     * Kept as a String, so whatever form the reply uses is passed through unparsed.
     */
    @SerializedName("similarity")
    private String similarity;
    /**
     * False both when the reply says false and when the key is missing.
     */
    @SerializedName("read")
    private boolean read;
    @SerializedName("company")
    private String company;
    /**
     * Stored as given; nothing here checks that it is a well-formed link.
     */
    @SerializedName("jumpUrl")
    private String jumpUrl;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getVisitId() {
        return visitId;
    }

    public void setVisitId(String visitId) {
        this.visitId = visitId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getCapturePic() {
        return capturePic;
    }

    public void setCapturePic(String capturePic) {
        this.capturePic = capturePic;
    }

    public String getWarnPic() {
        return warnPic;
    }

    public void setWarnPic(String warnPic) {
        this.warnPic = warnPic;
    }

    public String getSimilarity() {
        return similarity;
    }

    public void setSimilarity(String similarity) {
        this.similarity = similarity;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }
}
