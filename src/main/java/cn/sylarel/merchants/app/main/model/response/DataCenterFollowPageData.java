/*
 * Maps a JSON page of shop entries into dataList, one DataListDTO per shop, each with counts,
 * rank, rank change, VIP level and a list of SysCatesDTO pairs. Jackson binds each public field to
 * the key named in its @JsonProperty. ignoreUnknown on every level lets extra keys pass without
 * error. DataCenterSearchPageData has the same keys but reads rankChange as int and v as Integer.
 */
package cn.sylarel.merchants.app.main.model.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;
import java.util.List;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
@JsonIgnoreProperties(ignoreUnknown = true)
public class DataCenterFollowPageData<T> implements Serializable {

    @JsonProperty("dataList")
    public List<DataListDTO> dataList;

    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class DataListDTO implements Serializable {
        /**
         * When a key is absent, the int fields keep 0 and the String fields stay null.
         */
        @JsonProperty("attention")
        public int attention;
        @JsonProperty("heardPic")
        public String heardPic;
        @JsonProperty("rank")
        public int rank;
        @JsonProperty("rankChange")
        public String rankChange;
        @JsonProperty("shopName")
        public String shopName;
        @JsonProperty("shopUil")
        public String shopUil;
        @JsonProperty("sid")
        public String sid;
        @JsonProperty("sysCates")
        public List<SysCatesDTO> sysCates;
        @JsonProperty("viewCount")
        public String viewCount;
        @JsonProperty("vipLev")
        public int vipLev;

        @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
        @JsonIgnoreProperties(ignoreUnknown = true)
        public static class SysCatesDTO implements Serializable{
            @JsonProperty("n")
            public String n;
            /**
             * v is a boxed Double, so a missing or null v stays null rather than 0.
             */
            @JsonProperty("v")
            public Double v;
        }
    }
}
