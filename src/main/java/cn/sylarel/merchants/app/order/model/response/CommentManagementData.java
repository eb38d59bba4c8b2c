/*
 * Receives a page of comments through Jackson, which binds each JSON key to the public field with
 * the matching @JsonProperty name. The top level holds paging numbers in PageDTO and the comments
 * in ListDTO entries. Nothing here checks or converts values after binding.
 */
package cn.sylarel.merchants.app.order.model.response;

import cn.sylarel.lib.base.model.EvalutePicture;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class CommentManagementData {

    @JsonProperty("responseId")
    public String responseId;
    /**
     * Typed as Object, so Jackson fills it with whatever JSON shape arrives, such as a Map, List,
     * String or Number, and readers must check the type before use.
     */
    @JsonProperty("shopStatus")
    public Object shopStatus;
    @JsonProperty("timeDayRemark")
    public String timeDayRemark;
    /**
     * A count delivered as a string, so callers parse it before any arithmetic.
     */
    @JsonProperty("unusualOrderCount")
    public String unusualOrderCount;
    @JsonProperty("page")
    public PageDTO page;
    @JsonProperty("list")
    public List<ListDTO> list;

    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    public static class PageDTO {

        /**
         * Boxed Integer fields stay null when a key is missing, unlike the primitives in ListDTO.
         */
        @JsonProperty("currentPage")
        public Integer currentPage;
        @JsonProperty("pageSize")
        public Integer pageSize;
        @JsonProperty("totalPage")
        public Integer totalPage;
        @JsonProperty("totalCount")
        public Integer totalCount;
    }

    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    public static class ListDTO {

        @JsonProperty("subOrderId")
        public String subOrderId;
        @JsonProperty("prodUrl")
        public String prodUrl;
        @JsonProperty("prodName")
        public String prodName;
        @JsonProperty("prodIcon")
        public String prodIcon;
        @JsonProperty("uidL")
        public Long uidL;
        /**
         * uidL is a Long but prodIdL is an Object, so only the user id has a fixed numeric type.
         */
        @JsonProperty("prodIdL")
        public Object prodIdL;
        @JsonProperty("nick")
        public String nick;
        @JsonProperty("bizOrderId")
        public String bizOrderId;
        /**
         * A primitive float, so a missing star key leaves 0.0 rather than null.
         */
        @JsonProperty("star")
        public float star;
        @JsonProperty("content")
        public String content;
        @JsonProperty("commentTime")
        public String commentTime;
        @JsonProperty("replyStatus")
        public Integer replyStatus;
        @JsonProperty("replyContent")
        public String replyContent;
        @JsonProperty("buyerPic")
        public String buyerPic;
        @JsonProperty("prodId")
        public String prodId;
        /**
         * Primitive boolean, so it is false when the key is absent.
         */
        @JsonProperty("state")
        public boolean state;
        @JsonProperty("evalDesc")
        public String evalDesc;
        @JsonProperty("skuInfo")
        public String skuInfo;
        @JsonProperty("sortTime")
        public Long sortTime;
        @JsonProperty("starDesc")
        public String starDesc;
        @JsonProperty("picVideoUrl")
        public List<EvalutePicture> picVideoUrl;
    }
}
