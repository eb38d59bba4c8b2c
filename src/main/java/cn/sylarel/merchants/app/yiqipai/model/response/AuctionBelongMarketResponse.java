/*
 * Models a tree of id-and-text nodes read by Jackson. The root holds a list of ChildrenDTO, and
 * each ChildrenDTO can hold its own children list, so nesting goes as deep as the JSON does.
 * Unknown keys are skipped rather than failing the parse, and a missing id reads as 0.
 */
package cn.sylarel.merchants.app.yiqipai.model.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class AuctionBelongMarketResponse implements Serializable {

    @JsonProperty("children")
    public List<ChildrenDTO> children;
    @JsonProperty("id")
    public int id;
    @JsonProperty("text")
    public String text;

    @JsonIgnoreProperties(ignoreUnknown = true)
    @ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
    public static class ChildrenDTO implements Serializable {

        @JsonProperty("children")
        public List<ChildrenDTO> children;
        @JsonProperty("id")
        public int id;
        @JsonProperty("text")
        public String text;
    }
}
