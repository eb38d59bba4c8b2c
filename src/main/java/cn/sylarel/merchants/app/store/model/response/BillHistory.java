/*
 * Gson-bound holder for previous search words read from the key "historySearchWords". The list is
 * null when the key is absent, and the getter returns the stored list itself.
 */
package cn.sylarel.merchants.app.store.model.response;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class BillHistory {

    @SerializedName("historySearchWords")
    private List<String> historySearchWords;

    public List<String> getHistorySearchWords() {
        return historySearchWords;
    }

    public void setHistorySearchWords(List<String> historySearchWords) {
        this.historySearchWords = historySearchWords;
    }
}
