/*
 * Carries a shop ranking payload for the current shop: its composite rank and rank change, its own
 * ShopRankBODTO entry, the full and top ranking lists, and a list of SysCatesDTO pairs. Fields
 * bind to JSON keys through @JsonProperty, and unknown keys are ignored. ShopRankBODTO and
 * SysCatesDTO each declare only a constructor that takes arguments, so code builds them directly
 * with those values.
 */
package cn.sylarel.merchants.app.main.model.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;
import java.util.List;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
@JsonIgnoreProperties(ignoreUnknown = true)
public class DataCenterShopRankingResponse implements Serializable {

    @JsonProperty("compositeRank")
    public Integer compositeRank;
    @JsonProperty("rankChange")
    public String rankChange;
    @JsonProperty("rankList")
    public List<ShopRankBODTO> rankList;
    @JsonProperty("shopRankBO")
    public ShopRankBODTO shopRankBO;
    @JsonProperty("sysCates")
    public List<SysCatesDTO> sysCates;
    @JsonProperty("topRankList")
    public List<ShopRankBODTO> topRankList;

    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ShopRankBODTO implements Serializable {
        @JsonProperty("attention")
        public int attention = 0;
        @JsonProperty("heardPic")
        public String heardPic = "";
        @JsonProperty("rank")
        public int rank = 0;
        @JsonProperty("rankChange")
        public String rankChange = "";
        @JsonProperty("shopName")
        public String shopName = "";
        @JsonProperty("shopUil")
        public String shopUil = "";
        @JsonProperty("sid")
        public String sid = "";
        @JsonProperty("viewCount")
        public String viewCount = "";
        @JsonProperty("vipLev")
        public int vipLev = 0;

        /**
         * Unboxes dataType into the int field, so passing null throws NullPointerException.
         */
        public ShopRankBODTO(Integer dataType) {
            this.dataType = dataType;
        }

        @JsonProperty("dataType")
        public int dataType;
    }

    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class SysCatesDTO implements Serializable{
        public SysCatesDTO(String n, double v) {
            this.n = n;
            this.v = v;
        }

        @JsonProperty("n")
        public String n;
        /**
         * v is a primitive double here, unlike the boxed types in the page classes, so it is never
         * null.
         */
        @JsonProperty("v")
        public double v;
    }
}
