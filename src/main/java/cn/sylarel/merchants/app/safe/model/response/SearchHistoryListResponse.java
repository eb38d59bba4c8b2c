/*
 * Wraps the JSON key "list", an array of plain strings, as searchKeyHis. The field stays null when
 * the key is absent.
 */
package cn.sylarel.merchants.app.safe.model.response;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("0c7338f6dfc51e5efc7acd686b94611f-classes")
public class SearchHistoryListResponse {

    @SerializedName("list")
    private List<String> searchKeyHis;

    public List<String> getSearchKeyHis() {
        return searchKeyHis;
    }

    public void setSearchKeyHis(List<String> searchKeyHis) {
        this.searchKeyHis = searchKeyHis;
    }
}
