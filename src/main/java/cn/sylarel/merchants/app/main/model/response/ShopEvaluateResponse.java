/*
 * Wraps a page of shop evaluations under the key list. Each entry is a public-field Evaluations
 * record with rating, text, reply, product and order data plus attached media. The outer field is
 * annotated for Gson and the inner fields for Jackson. Every annotation value equals its field's
 * name, so the same JSON keys bind whichever of the two reads the data.
 */
package cn.sylarel.merchants.app.main.model.response;

import cn.sylarel.lib.base.model.EvalutePicture;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class ShopEvaluateResponse {
    /**
     * Null when the key is missing and empty for an empty array, so callers check both before
     * iterating.
     */
    @SerializedName("list")
    private List<Evaluations> list;

    public List<Evaluations> getList() {
        return list;
    }

    public void setList(List<Evaluations> list) {
        this.list = list;
    }

    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    public static class Evaluations {
        @JsonProperty("skuInfo")
        public String skuInfo;
        @JsonProperty("starDesc")
        public String starDesc;
        @JsonProperty("prodName")
        public String prodName;
        @JsonProperty("commentTime")
        public String commentTime;
        /**
         * Typed as Object, like uidL and replyStatus, so the mapper keeps whatever JSON value
         * arrives, whether number, string, map or null. Callers check the runtime type before use.
         */
        @JsonProperty("sortTime")
        public Object sortTime;
        @JsonProperty("prodId")
        public String prodId;
        @JsonProperty("buyerPic")
        public String buyerPic;
        /**
         * An Integer, unlike the String prodId, so it stays null when absent, and a number beyond
         * the int range fails the parse.
         */
        @JsonProperty("prodIdL")
        public Integer prodIdL;
        @JsonProperty("uidL")
        public Object uidL;
        @JsonProperty("replyStatus")
        public Object replyStatus;
        @JsonProperty("content")
        public String content;
        @JsonProperty("prodIcon")
        public String prodIcon;
        @JsonProperty("subOrderId")
        public String subOrderId;
        /**
         * A primitive boolean, so a missing key reads as false.
         */
        @JsonProperty("state")
        public boolean state;
        @JsonProperty("replyContent")
        public String replyContent;
        @JsonProperty("bizOrderId")
        public String bizOrderId;
        /**
         * A float that keeps fractional ratings, for example 4.5, as sent.
         */
        @JsonProperty("star")
        public float star;
        @JsonProperty("prodUrl")
        public String prodUrl;
        @JsonProperty("nick")
        public String nick;
        @JsonProperty("evalDesc")
        public String evalDesc;
        @JsonProperty("picVideoUrl")
        public List<EvalutePicture> picVideoUrl;

        /**
         * Integer type stays null when absent, which is distinct from an explicit 0.
         */
        @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
        public static class PicVideoUrlDTO {
            /**
             * 0：图片
             * 1：视频
             */
            @JsonProperty("type")
            public Integer type;
            @JsonProperty("url")
            public String url;
        }
    }
}
