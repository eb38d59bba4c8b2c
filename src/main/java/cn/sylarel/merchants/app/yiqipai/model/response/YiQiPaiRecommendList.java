/*
 * Describes one recommended item with optional nested advertising entries. Jackson binds the
 * public fields by key and drops undeclared keys instead of failing, because unknown properties
 * are ignored. Several counters are typed Object, so their runtime class follows the JSON value.
 */
package cn.sylarel.merchants.app.yiqipai.model.response;

import cn.sylarel.lib.base.model.request.IRequest;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;
import java.util.List;

/**
 * 共通；推荐展示列表
 */
@JsonIgnoreProperties(ignoreUnknown=true)
@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class YiQiPaiRecommendList implements IRequest, Serializable {

    @JsonProperty("link")
    public String link;
    @JsonProperty("orgName")
    public String orgName;
    /**
     * Typed as Object: a JSON number arrives as a Java number and quoted text as a String, so
     * callers must check the type before using the value.
     */
    @JsonProperty("applyNum")
    public Object applyNum;
    /**
     * A primitive int, so a missing bidType reads as 0, while dealType, type and status read as
     * null.
     */
    @JsonProperty("bidType")
    public int bidType;
    @JsonProperty("closingTime")
    public String closingTime;
    @JsonProperty("endTime")
    public String endTime;
    @JsonProperty("itemPic")
    public String itemPic;
    @JsonProperty("currentCost")
    public String currentCost;
    @JsonProperty("dealType")
    public Integer dealType;
    /**
     * Fields marked JsonIgnore take no part in JSON binding in either direction and stay null
     * unless code sets them.
     */
    @JsonIgnore
    public Object statusX;
    @JsonProperty("viewNum")
    public Object viewNum;
    @JsonProperty("itemName")
    public String itemName;
    @JsonProperty("startTime")
    public String startTime;
    @JsonProperty("recommend")
    public String recommend;
    @JsonProperty("startingPrice")
    public String startingPrice;
    @JsonIgnore
    public Object itemIdX;
    @JsonProperty("featureTags")
    public String featureTags;
    /**
     * Null when the key is absent. Each element binds to the nested class below.
     */
    @JsonProperty("advInfo")
    public List<AdvInfoDTO> advInfo;
    @JsonProperty("type")
    public Integer type;
    @JsonProperty("status")
    public Integer status;
    @JsonIgnore
    public Object viewNumX;
    @JsonIgnore
    public Object applyNumX;
    @JsonProperty("itemId")
    public Integer itemId;

    @ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
    public static class AdvInfoDTO {
        @JsonProperty("desc")
        public String desc;
        @JsonProperty("pic")
        public String pic;
        @JsonProperty("id")
        public Integer id;
        @JsonProperty("lang")
        public String lang;
        @JsonProperty("title")
        public String title;
        @JsonProperty("areaId")
        public Integer areaId;
        @JsonProperty("url")
        public String url;
    }
}
