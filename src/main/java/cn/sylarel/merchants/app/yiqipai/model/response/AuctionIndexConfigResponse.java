/*
 * Maps a configuration payload into public fields with Jackson: lists of banner and middle
 * advertisement entries, a list of strings under fucUrls, service icons with nested Cate entries,
 * and one slogan advertisement. BannerAdvsDTO, MiddleAdvsDTO and SloganAdvDTO declare the same
 * seven fields but are separate types, so changing one shape does not change the others. None of
 * these types declares @JsonIgnoreProperties(ignoreUnknown = true), so with a default ObjectMapper
 * an unexpected JSON key causes a read error.
 */
package cn.sylarel.merchants.app.yiqipai.model.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class AuctionIndexConfigResponse {

    @JsonProperty("bannerAdvs")
    public List<BannerAdvsDTO> bannerAdvs;
    @JsonProperty("fucUrls")
    public List<String> fucUrls;
    @JsonProperty("middleAdvs")
    public List<MiddleAdvsDTO> middleAdvs;
    public List<ServiceIconsDTO> serviceIcons;
    @JsonProperty("sloganAdv")
    public SloganAdvDTO sloganAdv;

    /**
     * Elements of ServiceIconsDTO.cates; each field is bound to a JSON key with the same single
     * letter as its name.
     */
    @ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
    public static class Cate{

        @JsonProperty("l")
        public Integer l;
        @JsonProperty("n")
        public String n;
        @JsonProperty("v")
        public Long v;
    }

    @ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
    public static class MiddleAdvsDTO {
        /**
         * The boxed Integer ids here stay null when the key is missing, unlike a primitive int,
         * which would read as 0.
         */
        @JsonProperty("areaId")
        public Integer areaId;
        @JsonProperty("desc")
        public String desc;
        @JsonProperty("id")
        public Integer id;
        @JsonProperty("lang")
        public String lang;
        @JsonProperty("pic")
        public String pic;
        @JsonProperty("title")
        public String title;
        @JsonProperty("url")
        public String url;
    }

    @ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
    public static class BannerAdvsDTO {
        @JsonProperty("areaId")
        public Integer areaId;
        @JsonProperty("desc")
        public String desc;
        @JsonProperty("id")
        public Integer id;
        @JsonProperty("lang")
        public String lang;
        @JsonProperty("pic")
        public String pic;
        @JsonProperty("title")
        public String title;
        @JsonProperty("url")
        public String url;
    }

    @ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
    public static class ServiceIconsDTO {

        @JsonProperty("cates")
        public List<Cate> cates;
        @JsonProperty("desc")
        public String desc;
        @JsonProperty("icon")
        public String icon;
        @JsonProperty("linkType")
        public Integer linkType;
        @JsonProperty("name")
        public String name;
        /**
         * needLogin is a primitive boolean, so an absent key reads as false. The boxed Integer
         * fields beside it stay null when missing.
         */
        @JsonProperty("needLogin")
        public boolean needLogin;
        @JsonProperty("sideMarkType")
        public Integer sideMarkType;
        @JsonProperty("sideMarkValue")
        public String sideMarkValue;
        @JsonProperty("url")
        public String url;
    }

    @ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
    public static class SloganAdvDTO {
        @JsonProperty("areaId")
        public Integer areaId;
        @JsonProperty("desc")
        public String desc;
        @JsonProperty("id")
        public Integer id;
        @JsonProperty("lang")
        public String lang;
        @JsonProperty("pic")
        public String pic;
        @JsonProperty("title")
        public String title;
        @JsonProperty("url")
        public String url;
    }
}
