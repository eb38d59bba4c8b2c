/*
 * Wraps a Gson-bound list under the key data. Each element is a SuggestKeywordResponse pairing the
 * string sgkeyword with an int count. getData returns the stored list itself, so it is null when
 * the key is absent, and edits to it change this object's state.
 */
package cn.sylarel.merchants.app.yiqipai.model.response;

import cn.sylarel.lib.base.model.request.IRequest;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class SearchSuggestKeywordResponse implements IRequest {

    @SerializedName("data")
    private List<SuggestKeywordResponse> data;

    public List<SuggestKeywordResponse> getData() {
        return data;
    }

    public void setData(List<SuggestKeywordResponse> data) {
        this.data = data;
    }

    @ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
    public static class SuggestKeywordResponse {

        /**
         * A primitive int, so a suggestion whose JSON lacks count reads as 0.
         */
        @SerializedName("count")
        private int count;
        @SerializedName("sgkeyword")
        private String sgkeyword;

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
