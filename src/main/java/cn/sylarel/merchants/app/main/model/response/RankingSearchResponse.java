/*
 * Holds one shop ranking result that Jackson binds from JSON into public fields named by
 * @JsonProperty, ignoring unknown keys. Numbers use boxed Integer, so an absent key or a JSON null
 * leaves null rather than 0, and callers must check before unboxing.
 */
package cn.sylarel.merchants.app.main.model.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
@JsonIgnoreProperties(ignoreUnknown = true)
public class RankingSearchResponse implements Serializable {
    @JsonProperty("sid")
    public String sid;
    @JsonProperty("heardPic")
    public String heardPic;
    @JsonProperty("rank")
    public Integer rank;
    @JsonProperty("shopName")
    public String shopName;
    @JsonProperty("vipLev")
    public Integer vipLev;
    @JsonProperty("shopUil")
    public String shopUil;
    @JsonProperty("dataType")
    public Integer dataType;
    /**
     * Rank change and view count are strings, so they are kept exactly as sent and must be parsed
     * before any numeric use.
     */
    @JsonProperty("rankChange")
    public String rankChange;
    @JsonProperty("viewCount")
    public String viewCount;
    @JsonProperty("attention")
    public Integer attention;
}
