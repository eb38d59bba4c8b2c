/*
 * Maps a JSON object whose "data" array lists suggested keywords, each entry pairing the keyword
 * text from "sgkeyword" with an integer "count".
 */
package cn.sylarel.merchants.app.purchaser.model.response;

import cn.sylarel.lib.base.model.request.IRequest;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class SearchSuggestKeywordResponse implements IRequest {

    /**
     * Null when the key is absent.
     */
    @SerializedName("data")
    private List<SuggestKeywordResponse> data;

    public List<SuggestKeywordResponse> getData() {
        return data;
    }

    public void setData(List<SuggestKeywordResponse> data) {
        this.data = data;
    }

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    public static class SuggestKeywordResponse {

        @SerializedName("sgkeyword")
        private String sgkeyword;
        /**
         * A primitive int, so a missing count reads as 0, and a JSON number outside the int range
         * makes Gson fail the whole parse.
         */
        @SerializedName("count")
        private int count;

        public String getSgkeyword() {
            return sgkeyword;
        }

        public void setSgkeyword(String sgkeyword) {
            this.sgkeyword = sgkeyword;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
