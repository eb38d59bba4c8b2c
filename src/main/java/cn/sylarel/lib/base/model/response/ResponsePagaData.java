/*
 * Generic page result parsed by Gson: list holds the items of type T and page holds a Page object.
 * The other fields carry a response id, a matched word, an auth flag, and a purchase button name,
 * description and URL. Every accessor passes its field through unchanged.
 */
package cn.sylarel.lib.base.model.response;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

/**
 * 列表返回page型数据
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class ResponsePagaData<T> {
    /**
     * Because of type erasure, Gson fills this list with T only when it parses with a full
     * parameterized type, such as one from a TypeToken. Parsed against the raw class, the elements
     * become generic maps, and casting them to T fails.
     */
    @SerializedName("list")
    private List<T> list;
    @SerializedName("page")
    private Page page;
    @SerializedName("responseId")
    private String responseId;
    @SerializedName("matchedWord")
    private String matchedWord;
    /**
     * Primitive boolean, so a missing hasAuth reads as false.
     */
    @SerializedName("hasAuth")
    private boolean hasAuth;
    @SerializedName("buyBtnName")
    private String buyBtnName;
    @SerializedName("saasDesc")
    private String saasDesc;
    @SerializedName("buyUrl")
    private String buyUrl;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }

    public String getResponseId() {
        return responseId;
    }

    public void setResponseId(String responseId) {
        this.responseId = responseId;
    }

    public String getMatchedWord() {
        return matchedWord;
    }

    public void setMatchedWord(String matchedWord) {
        this.matchedWord = matchedWord;
    }

    public boolean isHasAuth() {
        return hasAuth;
    }

    public void setHasAuth(boolean hasAuth) {
        this.hasAuth = hasAuth;
    }

    public String getBuyBtnName() {
        return buyBtnName;
    }

    public void setBuyBtnName(String buyBtnName) {
        this.buyBtnName = buyBtnName;
    }

    public String getSaasDesc() {
        return saasDesc;
    }

    public void setSaasDesc(String saasDesc) {
        this.saasDesc = saasDesc;
    }

    public String getBuyUrl() {
        return buyUrl;
    }

    public void setBuyUrl(String buyUrl) {
        this.buyUrl = buyUrl;
    }
}
