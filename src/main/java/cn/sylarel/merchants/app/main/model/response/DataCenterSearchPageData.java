/*
 * Maps a JSON page of shop entries into dataList, with the same keys as DataCenterFollowPageData.
 * Two types differ: rankChange is an int here where the follow page reads a String, and v is an
 * Integer where the follow page reads a Double. Each payload must therefore go to the class whose
 * types match. Unknown keys are ignored at every level.
 */
package cn.sylarel.merchants.app.main.model.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;
import java.util.List;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
@JsonIgnoreProperties(ignoreUnknown = true)
public class DataCenterSearchPageData<T> implements Serializable {

    @JsonProperty("dataList")
    public List<DataListDTO> dataList;

    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class DataListDTO implements Serializable {
        @JsonProperty("attention")
        public int attention;
        @JsonProperty("heardPic")
        public String heardPic;
        @JsonProperty("rank")
        public int rank;
        /**
         * As an int, rankChange takes 0 when the key is missing, so an absent key cannot be told
         * apart from a real 0.
         */
        @JsonProperty("rankChange")
        public int rankChange;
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
             * v is a boxed Integer, so a missing v stays null, and code that unboxes it must check
             * for null first.
             */
            @JsonProperty("v")
            public Integer v;
        }
    }
}
