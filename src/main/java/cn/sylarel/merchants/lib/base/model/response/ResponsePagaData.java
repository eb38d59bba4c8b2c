/*
 * Generic paged result parsed by Gson: list holds the items of type T and page holds the paging
 * data. Beside them sit a response id, a matched word, an auth flag, and a purchase button name,
 * description and URL. Every getter returns the raw field, so absent keys come back as null or
 * false.
 */
package cn.sylarel.merchants.lib.base.model.response;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("lib.base")
public class ResponsePagaData<T> {

    /**
     * Gson builds elements of type T only when the caller passes the full generic type, such as
     * through a TypeToken; with the raw class the elements are not converted to T.
     */
    @SerializedName("list")
    private List<T> list;
    @SerializedName("page")
    private Page page;
    @SerializedName("responseId")
    private String responseId;
    @SerializedName("matchedWord")
    private String matchedWord;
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
