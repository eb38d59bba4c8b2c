/*
 * Gson request body with a single stopWords string, sent under the JSON key "stopWords" and read
 * or written only through its getter and setter.
 */
package cn.sylarel.merchants.app.main.fragment;

import cn.sylarel.merchants.lib.base.model.request.IRequest;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("app.main")
public class AddBlackWordsRequest implements IRequest {
    @SerializedName("stopWords")
    String stopWords;

    public String getStopWords() {
        return stopWords;
    }

    public void setStopWords(String stopWords) {
        this.stopWords = stopWords;
    }
}
