/*
 * Request object that carries a string of blocked words to be sent as a request body.
 */
package cn.sylarel.merchants.app.main.model;

import cn.sylarel.lib.base.model.request.IRequest;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 添加屏蔽词请求
 */
@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class AddBlackWordsRequest implements IRequest {

    /**
     * Gson reads and writes this field under the JSON key stopWords.
     */
    @SerializedName("stopWords")
    String stopWords;

    public String getStopWords() {
        return stopWords;
    }

    public void setStopWords(String stopWords) {
        this.stopWords = stopWords;
    }
}
