/*
 * Carries two independent lists from one response: auction items under items and announcements
 * under notices. Each item may carry a nested source icon with its display size, and each notice
 * has its own link. Either list is null when its key is missing, and no field links an item to a
 * notice.
 */
package cn.sylarel.merchants.app.yiqipai.model.response;

import cn.sylarel.lib.base.model.request.IRequest;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;
import java.util.List;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class YiQiPaiUrgentAuctionItemsResponse implements IRequest, Serializable {

    @JsonProperty("items")
    public List<ItemsDTO> items;
    @JsonProperty("notices")
    public List<NoticesDTO> notices;

    @ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
    public static class ItemsDTO {
        @JsonProperty("orgName")
        public String orgName;
        /**
         * A primitive int that defaults to 0 when absent, unlike the Integer counters beside it,
         * which default to null.
         */
        @JsonProperty("bidType")
        public int bidType;
        @JsonProperty("applyNum")
        public Integer applyNum;
        @JsonProperty("closingTime")
        public String closingTime;
        @JsonProperty("featureTags")
        public String featureTags;
        @JsonProperty("endTime")
        public String endTime;
        @JsonProperty("itemPic")
        public String itemPic;
        /**
         * Typed as Object, so the runtime class follows whatever JSON value arrives.
         */
        @JsonProperty("type")
        public Object type;
        @JsonProperty("currentCost")
        public String currentCost;
        @JsonProperty("itemId")
        public Integer itemId;
        @JsonProperty("status")
        public Integer status;
        @JsonProperty("viewNum")
        public Integer viewNum;
        @JsonProperty("itemName")
        public String itemName;
        @JsonProperty("startTime")
        public String startTime;
        @JsonProperty("link")
        public String link;
        @JsonProperty("startingPrice")
        public String startingPrice;
        @JsonProperty("sourceIcon")
        public SourceIconDTO sourceIcon;

        @ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
        public static class SourceIconDTO {
            /**
             * height is Object while width is Integer, so height must be cast to Number before any
             * arithmetic. For example, if height arrives as the number 40 and width as 80, the
             * aspect ratio works out as 80 / 40 = 2 only after that cast.
             */
            @JsonProperty("height")
            public Object height;
            @JsonProperty("iconUrl")
            public String iconUrl;
            @JsonProperty("width")
            public Integer width;
        }
    }

    @ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
    public static class NoticesDTO {
        @JsonProperty("issueTime")
        public String issueTime;
        @JsonProperty("orgName")
        public String orgName;
        @JsonProperty("itemPic")
        public String itemPic;
        @JsonProperty("link")
        public String link;
        /**
         * noticeId is a string while item ids are Integer, so the two kinds of id cannot be
         * compared without conversion.
         */
        @JsonProperty("noticeId")
        public String noticeId;
        @JsonProperty("title")
        public String title;
    }
}
