/*
 * Models a ranked listing reply: a list of ranked entries plus a request identifier. Each field is
 * bound to its JSON key by Jackson's JsonProperty, and each key equals the field name. The outer
 * object only hands out the list, and each MoreRankTopDTO is a flat record with getters and
 * setters and no logic. Nothing here sorts or checks the entries, so their order and ranking
 * values are exactly as received.
 */
package cn.sylarel.merchants.app.purchaser.model.response;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class CateMoreRankTopResponse {

    /**
     * Null when the key is absent from the JSON, so callers should check for null before
     * iterating.
     */
    @JsonProperty("moreRankTop")
    private List<MoreRankTopDTO> moreRankTop;
    @JsonProperty("requestId")
    private String requestId;

    public List<MoreRankTopDTO> getMoreRankTop() {
        return moreRankTop;
    }

    public void setMoreRankTop(List<MoreRankTopDTO> moreRankTop) {
        this.moreRankTop = moreRankTop;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    /**
     * Declared static so Jackson can create it without an enclosing CateMoreRankTopResponse
     * instance, which it cannot do for a non-static inner class.
     */
    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    public static class MoreRankTopDTO {
        /**
         * The Integer fields are boxed, so a missing or null key leaves them null, and unboxing
         * one into an int then throws a NullPointerException.
         */
        @JsonProperty("cateId")
        private Integer cateId;
        /**
         * This field and deliveryTime, shopId and topNum are typed as Object, so they take
         * whatever JSON type arrives. Jackson gives a String, a number type, a Boolean, a Map for
         * an object or a List for an array, so callers must test the type before casting.
         */
        @JsonProperty("comboType")
        private Object comboType;
        @JsonProperty("deliveryTime")
        private Object deliveryTime;
        @JsonProperty("hotIndex")
        private String hotIndex;
        @JsonProperty("id")
        private Integer id;
        @JsonProperty("name")
        private String name;
        @JsonProperty("picUrl")
        private String picUrl;
        /**
         * Price and hotIndex are text, so any numeric comparison needs an explicit parse, which
         * fails on non-numeric input.
         */
        @JsonProperty("price")
        private String price;
        @JsonProperty("priceUnit")
        private String priceUnit;
        @JsonProperty("rankName")
        private String rankName;
        @JsonProperty("ranking")
        private Integer ranking;
        @JsonProperty("shopId")
        private Object shopId;
        @JsonProperty("shopName")
        private String shopName;
        @JsonProperty("topNum")
        private Object topNum;

        public Integer getCateId() {
            return cateId;
        }

        public void setCateId(Integer cateId) {
            this.cateId = cateId;
        }

        public Object getComboType() {
            return comboType;
        }

        public void setComboType(Object comboType) {
            this.comboType = comboType;
        }

        public Object getDeliveryTime() {
            return deliveryTime;
        }

        public void setDeliveryTime(Object deliveryTime) {
            this.deliveryTime = deliveryTime;
        }

        public String getHotIndex() {
            return hotIndex;
        }

        public void setHotIndex(String hotIndex) {
            this.hotIndex = hotIndex;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getPriceUnit() {
            return priceUnit;
        }

        public void setPriceUnit(String priceUnit) {
            this.priceUnit = priceUnit;
        }

        public String getRankName() {
            return rankName;
        }

        public void setRankName(String rankName) {
            this.rankName = rankName;
        }

        public Integer getRanking() {
            return ranking;
        }

        public void setRanking(Integer ranking) {
            this.ranking = ranking;
        }

        public Object getShopId() {
            return shopId;
        }

        public void setShopId(Object shopId) {
            this.shopId = shopId;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public Object getTopNum() {
            return topNum;
        }

        public void setTopNum(Object topNum) {
            this.topNum = topNum;
        }
    }
}
