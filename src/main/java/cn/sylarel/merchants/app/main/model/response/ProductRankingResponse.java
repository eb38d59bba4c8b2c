/*
 * Holds a product ranking list that Jackson binds from JSON into public fields named by
 * @JsonProperty, with no accessors. Both classes ignore unknown keys, so extra fields in the
 * payload are dropped instead of failing the read.
 */
package cn.sylarel.merchants.app.main.model.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;
import java.util.List;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
@JsonIgnoreProperties(ignoreUnknown = true)
public class ProductRankingResponse implements Serializable {
    @JsonProperty("list")
    public List<ListDTO> list;

    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ListDTO implements Serializable {
        @JsonProperty("picUrl")
        public String picUrl;
        @JsonProperty("prodName")
        public String prodName;
        /**
         * Primitive ints, so an absent key leaves 0 and a missing count looks the same as zero.
         */
        @JsonProperty("viewNum")
        public int viewNum;
        @JsonProperty("visitorNum")
        public int visitorNum;
        @JsonProperty("sellsNum")
        public int sellsNum;
        /**
         * The paid amount is kept as text, unlike the integer counts above it, so totals need
         * parsing first.
         */
        @JsonProperty("payMoney")
        public String payMoney;
    }
}
