/*
 * Maps a paged JSON listing onto public fields, each bound by @JsonProperty to the key of the same
 * name, plus a list of SubleaseDetailResult items. Unknown keys are skipped rather than failing
 * deserialization, and absent keys leave their fields null.
 */
package cn.sylarel.merchants.app.yiqipai.model.result;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class MyListSubleaseResult implements Serializable {

    @JsonProperty("page")
    public PageDTO page;
    @JsonProperty("responseId")
    public String responseId;
    /**
     * The count and the tip flag are kept as Strings, so no numeric or boolean parsing happens
     * while binding.
     */
    @JsonProperty("unusualOrderCount")
    public String unusualOrderCount;
    @JsonProperty("showTips")
    public String showTips;
    @JsonProperty("timeDayRemark")
    public String timeDayRemark;
    @JsonProperty("list")
    public List<SubleaseDetailResult> list;

    /**
     * Declared static, so it can be created and serialized without an enclosing
     * MyListSubleaseResult.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    @ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
    public static class PageDTO implements Serializable {

        /**
         * Paging values are Doubles, so a JSON 20 arrives as 20.0 and must be converted before
         * integer use.
         */
        @JsonProperty("totalCount")
        public Double totalCount;
        @JsonProperty("pageSize")
        public Double pageSize;
        @JsonProperty("currentPage")
        public Double currentPage;
        @JsonProperty("totalPage")
        public Double totalPage;

    }
}
