/*
 * Describes extra data attached to a product search result: an integer flag, a shop count kept as
 * text and a list of Shop entries, each with an id, picture, name, link, address, main-sell text
 * and badge icons. Gson fills every annotated field from the JSON key named in its annotation and
 * builds one nested Shop the same way for each element of the "shops" array. Nothing here
 * validates or converts values.
 */
package cn.sylarel.merchants.app.purchaser.model.response;

import cn.sylarel.lib.base.model.BadgesIcon;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class SearchProductAdditional {

    /**
     * A primitive, so it reads as 0 when the JSON leaves the key out.
     */
    @SerializedName("flag")
    private int flag;
    @SerializedName("shops")
    private List<Shop> shops;
    /**
     * Kept as the JSON string, so a caller that needs a number must parse it and handle null or
     * non-numeric text.
     */
    @SerializedName("shopCnt")
    private String shopCnt;

    public List<Shop> getShops() {
        return shops;
    }

    public void setShops(List<Shop> shops) {
        this.shops = shops;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getShopCnt() {
        return shopCnt;
    }

    public void setShopCnt(String shopCnt) {
        this.shopCnt = shopCnt;
    }

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    public static class Shop {

        @SerializedName("id")
        private String id;
        @SerializedName("headPicUrl")
        private String headPicUrl;
        @SerializedName("name")
        private String name;
        @SerializedName("link")
        private String link;
        @SerializedName("address")
        private String address;
        @SerializedName("mainSell")
        private String mainSell;
        @SerializedName("vipIcon")
        private BadgesIcon vipIcon;
        @SerializedName("adIcon")
        private BadgesIcon adIcon;
        /**
         * Read from the JSON key "icons". The annotation decides which key fills this field, not
         * the field name badgesIconList, so only the annotation string has to match the JSON.
         */
        @SerializedName("icons")
        private List<BadgesIcon> badgesIconList;
        /**
         * Has no SerializedName, so under Gson's default naming only a key spelled "industryIcon"
         * fills it. It can also be set directly through its setter.
         */
        private BadgesIcon industryIcon;

        public BadgesIcon getIndustryIcon() {
            return industryIcon;
        }

        public void setIndustryIcon(BadgesIcon industryIcon) {
            this.industryIcon = industryIcon;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getHeadPicUrl() {
            return headPicUrl;
        }

        public void setHeadPicUrl(String headPicUrl) {
            this.headPicUrl = headPicUrl;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public List<BadgesIcon> getBadgesIconList() {
            return badgesIconList;
        }

        public void setBadgesIconList(List<BadgesIcon> badgesIconList) {
            this.badgesIconList = badgesIconList;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getMainSell() {
            return mainSell;
        }

        public void setMainSell(String mainSell) {
            this.mainSell = mainSell;
        }

        public BadgesIcon getVipIcon() {
            return vipIcon;
        }

        public void setVipIcon(BadgesIcon vipIcon) {
            this.vipIcon = vipIcon;
        }

        public BadgesIcon getAdIcon() {
            return adIcon;
        }

        public void setAdIcon(BadgesIcon adIcon) {
            this.adIcon = adIcon;
        }


    }
}
