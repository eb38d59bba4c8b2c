/*
 * Models the home page product list response: a response id plus a list of HomePageProduct
 * entries, each carrying display data (picture, name, price, price unit, badge icon, link) and
 * optional extras such as rank, delivery time and minimum order quantity. Both classes are
 * Serializable, so a whole response can be passed between Android components. An entry can also be
 * built in code through its View constructor, which turns it into a holder for an ad view.
 */
package cn.sylarel.lib.base.model.response;

import android.view.View;

import cn.sylarel.lib.base.model.BadgesIcon;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;
import java.util.List;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class HomePageProductListResponse implements Serializable {

    @SerializedName("responseId")
    private String responseId;
    /**
     * products stays null when the payload has no "products" key, so code that iterates
     * getProducts() must check for null first.
     */
    @SerializedName("products")
    private List<HomePageProduct> products;

    public List<HomePageProduct> getProducts() {
        return products;
    }

    public String getResponseId() {
        return responseId;
    }

    public void setResponseId(String responseId) {
        this.responseId = responseId;
    }

    public void setProducts(List<HomePageProduct> products) {
        this.products = products;
    }

    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
    public static class HomePageProduct implements Serializable {
        @SerializedName("id")
        private String id;
        @SerializedName("picUrl")
        private String picUrl;
        @SerializedName("name")
        private String name;
        @SerializedName("price")
        private String price;
        @SerializedName("priceUnit")
        private String priceUnit;
        @SerializedName("sourceIcon")
        private BadgesIcon sourceIcon;
        @SerializedName("link")
        private String link;
        /**
         * type starts at 2 for entries made by the constructor and is replaced whenever the
         * payload has a "type" key; what each value selects is decided by the code that reads it.
         */
        @SerializedName("type")
        private int type = 2;
        /**
         * Declared as Object although the constructor stores an Android View, so callers of
         * getAdView must cast, and setAdView accepts any object.
         */
        @SerializedName("adView")
        private Object adView;
        /**
         * linkArray and picUrlArray are independent lists; this class does not tie their lengths
         * or order to each other or to the single link and picUrl.
         */
        @SerializedName("linkArray")
        private List<String> linkArray;
        @SerializedName("picUrlArray")
        private List<String> picUrlArray;
        @SerializedName("rankName")
        private String rankName;
        @SerializedName("rankCateId")
        private int rankCateId;

        @JsonProperty("deliveryTime")
        private String deliveryTime;

        @SerializedName("videoTag")
        private String videoTag;

        @JsonProperty("prodUnit")
        private String prodUnit;

        public String getVideoTag() {
            return videoTag;
        }

        public void setVideoTag(String videoTag) {
            this.videoTag = videoTag;
        }

        public String getProdUnit() {
            return prodUnit;
        }

        public void setProdUnit(String prodUnit) {
            this.prodUnit = prodUnit;
        }

        public String getDeliveryTime() {
            return deliveryTime;
        }

        public void setDeliveryTime(String deliveryTime) {
            this.deliveryTime = deliveryTime;
        }

        public String getRankName() {
            return rankName;
        }

        public void setRankName(String rankName) {
            this.rankName = rankName;
        }

        public int getRankCateId() {
            return rankCateId;
        }

        public void setRankCateId(int rankCateId) {
            this.rankCateId = rankCateId;
        }

        @JsonProperty(value = "minOrderQuantity")
        private String minOrderQuantity;

        @JsonProperty(value = "industryJoin")
        private String industryJoin;

        /**
         * The only declared constructor. Apart from the view it leaves every field at its default,
         * so an ad entry has a null id, name, price and link, and type 2.
         */
        public HomePageProduct(View adView) {
            this.adView = adView;
        }

        public String getMinOrderQuantity() {
            return minOrderQuantity;
        }

        public void setMinOrderQuantity(String minOrderQuantity) {
            this.minOrderQuantity = minOrderQuantity;
        }

        public String getIndustryJoin() {
            return industryJoin;
        }

        public void setIndustryJoin(String industryJoin) {
            this.industryJoin = industryJoin;
        }

        public List<String> getPicUrlArray() {
            return picUrlArray;
        }

        public void setPicUrlArray(List<String> picUrlArray) {
            this.picUrlArray = picUrlArray;
        }

        public List<String> getLinkArray() {
            return linkArray;
        }

        public void setLinkArray(List<String> linkArray) {
            this.linkArray = linkArray;
        }

        /**
         * Returns whatever was last stored: the View for constructor-made entries, and null for
         * parsed entries whose payload had no "adView" key.
         */
        public Object getAdView() {
            return adView;
        }

        public void setAdView(Object adView) {
            this.adView = adView;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPriceUnit() {
            return priceUnit;
        }

        public void setPriceUnit(String priceUnit) {
            this.priceUnit = priceUnit;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public BadgesIcon getSourceIcon() {
            return sourceIcon;
        }

        public void setSourceIcon(BadgesIcon sourceIcon) {
            this.sourceIcon = sourceIcon;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }
}
