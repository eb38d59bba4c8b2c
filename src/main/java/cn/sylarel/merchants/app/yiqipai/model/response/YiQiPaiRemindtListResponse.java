/*
 * Wraps the reminder list sent under the JSON key items, binding each element to the nested class.
 * The list is null when the key is absent and empty when the server sends an empty array, so
 * callers must handle both cases.
 */
package cn.sylarel.merchants.app.yiqipai.model.response;

import cn.sylarel.lib.base.model.request.IRequest;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;
import java.util.List;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class YiQiPaiRemindtListResponse implements IRequest, Serializable {

    @JsonProperty("items")
    public List<ItemsDTO> items;

    @ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
    public static class ItemsDTO {
        @JsonProperty("applyNum")
        public Integer applyNum;
        @JsonProperty("viewNum")
        public Integer viewNum;
        @JsonProperty("bidType")
        public Integer bidType;
        @JsonProperty("endTime")
        public String endTime;
        @JsonProperty("currentCost")
        public String currentCost;
        @JsonProperty("orgName")
        public String orgName;
        @JsonProperty("itemName")
        public String itemName;
        @JsonProperty("startTime")
        public String startTime;
        @JsonProperty("link")
        public String link;
        @JsonProperty("startingPrice")
        public String startingPrice;
        @JsonProperty("itemPic")
        public String itemPic;
        /**
         * Typed as Object, so the runtime class follows the JSON value. The recommend list binds
         * the same key to Integer.
         */
        @JsonProperty("type")
        public Object type;
        @JsonProperty("status")
        public Integer status;
        @JsonProperty("itemId")
        public Integer itemId;
        /**
         * With no element type, Jackson builds each entry as a generic map, list or scalar rather
         * than a typed object.
         */
        @JsonProperty("advInfo")
        public List<?> advInfo;
    }
}
