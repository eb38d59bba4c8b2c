/*
 * Carries the buyer home-page configuration read from JSON: single advertisements, several
 * advertisement lists, service icons, recommendation entries, category entries, BuyerBehavior
 * items and search key words. Most fields have a Gson @SerializedName, but BarragerData and
 * searchKeyWords have none, so with Gson's default naming their keys come from the field names,
 * and the nested ServiceItemInfo and RecommendationInfo are mapped the same way. SysCate uses
 * Jackson annotations instead. Each accessor passes the stored reference straight through, so
 * lists are shared with callers and stay null when their key is missing.
 */
package cn.sylarel.lib.base.model.response;

import cn.sylarel.lib.base.model.AdvInfo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;
import java.util.List;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class HomePageBuyerConfig implements Serializable {

    @SerializedName(value = "topAdv")
    private AdvInfo topAdv;
    @SerializedName(value = "bannerAdvs")
    private List<AdvInfo> bannerAdvs;
    @SerializedName(value = "sloganAdv")
    private AdvInfo sloganAdv;
    @SerializedName(value = "serviceIcons")
    private List<ServiceItemInfo> serviceIcons;
    @SerializedName(value = "bubbleAdvs")
    private List<AdvInfo> bubbleAdvs;
    @SerializedName(value = "middleAdvs")
    private List<AdvInfo> middleAdvs;
    @SerializedName(value = "diamondAdvs")
    private List<AdvInfo> diamondAdvs;
    @SerializedName(value = "diamondBelowAdvs")
    private List<AdvInfo> diamondBelowAdvs;
    /**
     * Read under the key firstUserAdvs, but its accessors are named getNewcomerAdvertising and
     * setNewcomerAdvertising rather than after the field.
     */
    @SerializedName("firstUserAdvs")
    private List<AdvInfo> firstUserAdvs;
    @SerializedName(value = "rcmdInfos")
    private List<RecommendationInfo> rcmdInfos;
    @SerializedName("bubbleAdvsBack")
    private List<AdvInfo> bubbleAdvsBack;
    @SerializedName(value = "sysCate")
    private List<SysCate> sysCate;
    /**
     * The JSON key keeps the leading m; the accessors are named getmSelfSupportProdRecmdResponse
     * and setmSelfSupportProdRecmdResponse.
     */
    @SerializedName(value = "mSelfSupportProdRecmdResponse")
    private List<SelfSupportProdRecmdResponse.ListDTO> mSelfSupportProdRecmdResponse;
    /**
     * Package-private with no annotation; with Gson's default naming its key is BarragerData with
     * a capital B, and code in this package can reach the field without its accessors.
     */
    List<BuyerBehavior> BarragerData;
    @SerializedName(value = "middleBackPic")
    private AdvInfo middleBackPic;
    /**
     * No annotation, so the JSON key is the field name searchKeyWords.
     */
    private HomePageSearchKeyWords searchKeyWords;

    /**
     * Returns the firstUserAdvs list itself, which is null when that key was missing.
     */
    public List<AdvInfo> getNewcomerAdvertising() {
        return firstUserAdvs;
    }

    public void setNewcomerAdvertising(List<AdvInfo> newcomerAdvertising) {
        this.firstUserAdvs = newcomerAdvertising;
    }

    public HomePageSearchKeyWords getSearchKeyWords() {
        return searchKeyWords;
    }

    public void setSearchKeyWords(HomePageSearchKeyWords searchKeyWords) {
        this.searchKeyWords = searchKeyWords;
    }


    public List<SysCate> getSysCate() {
        return sysCate;
    }

    public void setSysCate(List<SysCate> sysCate) {
        this.sysCate = sysCate;
    }

    public List<AdvInfo> getDiamondBelowAdvs() {
        return diamondBelowAdvs;
    }

    public void setDiamondBelowAdvs(List<AdvInfo> diamondBelowAdvs) {
        this.diamondBelowAdvs = diamondBelowAdvs;
    }

    public List<SelfSupportProdRecmdResponse.ListDTO> getmSelfSupportProdRecmdResponse() {
        return mSelfSupportProdRecmdResponse;
    }

    public void setmSelfSupportProdRecmdResponse(List<SelfSupportProdRecmdResponse.ListDTO> mSelfSupportProdRecmdResponse) {
        this.mSelfSupportProdRecmdResponse = mSelfSupportProdRecmdResponse;
    }

    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
    @JsonIgnoreProperties(ignoreUnknown = true)
    public class SysCate implements Serializable {
        @JsonProperty("n")
        public String n;
        @JsonProperty("v")
        public String v;
        @JsonProperty("l")
        public String l;

        public String getN() {
            return n;
        }

        public void setN(String n) {
            this.n = n;
        }

        public String getV() {
            return v;
        }

        public void setV(String v) {
            this.v = v;
        }

        public String getL() {
            return l;
        }

        public void setL(String l) {
            this.l = l;
        }
    }

    public List<BuyerBehavior> getBarragerData() {
        return BarragerData;
    }

    /**
     * Assigns without this because the lowercase parameter name differs from the capitalised
     * field, so nothing shadows it.
     */
    public void setBarragerData(List<BuyerBehavior> barragerData) {
        BarragerData = barragerData;
    }

    public List<AdvInfo> getBubbleAdvsBack() {
        return bubbleAdvsBack;
    }

    public void setBubbleAdvsBack(List<AdvInfo> bubbleAdvsBack) {
        this.bubbleAdvsBack = bubbleAdvsBack;
    }

    public AdvInfo getTopAdv() {
        return topAdv;
    }

    public void setTopAdv(AdvInfo topAdv) {
        this.topAdv = topAdv;
    }

    public List<AdvInfo> getBannerAdvs() {
        return bannerAdvs;
    }

    public void setBannerAdvs(List<AdvInfo> bannerAdvs) {
        this.bannerAdvs = bannerAdvs;
    }

    public AdvInfo getSloganAdv() {
        return sloganAdv;
    }

    public void setSloganAdv(AdvInfo sloganAdv) {
        this.sloganAdv = sloganAdv;
    }

    public List<HomePageBuyerConfig.ServiceItemInfo> getServiceIcons() {
        return serviceIcons;
    }

    public void setServiceIcons(List<HomePageBuyerConfig.ServiceItemInfo> serviceIcons) {
        this.serviceIcons = serviceIcons;
    }

    public List<AdvInfo> getBubbleAdvs() {
        return bubbleAdvs;
    }

    public void setBubbleAdvs(List<AdvInfo> bubbleAdvs) {
        this.bubbleAdvs = bubbleAdvs;
    }

    public List<AdvInfo> getMiddleAdvs() {
        return middleAdvs;
    }

    public void setMiddleAdvs(List<AdvInfo> middleAdvs) {
        this.middleAdvs = middleAdvs;
    }

    public List<AdvInfo> getDiamondAdvs() {
        return diamondAdvs;
    }

    public void setDiamondAdvs(List<AdvInfo> diamondAdvs) {
        this.diamondAdvs = diamondAdvs;
    }

    public List<RecommendationInfo> getRcmdInfos() {
        return rcmdInfos;
    }

    public void setRcmdInfos(List<RecommendationInfo> rcmdInfos) {
        this.rcmdInfos = rcmdInfos;
    }

    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
    public static class ServiceItemInfo implements Serializable {
        private int type;
        private String name;
        private String desc;
        private String icon;
        private String url;
        private int sideMarkType;
        private String sideMarkValue;
        /**
         * False when the key is absent, so an entry sent without needLogin reads as not needing a
         * login.
         */
        private boolean needLogin;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getSideMarkType() {
            return sideMarkType;
        }

        public void setSideMarkType(int sideMarkType) {
            this.sideMarkType = sideMarkType;
        }

        public String getSideMarkValue() {
            return sideMarkValue;
        }

        public void setSideMarkValue(String sideMarkValue) {
            this.sideMarkValue = sideMarkValue;
        }

        public boolean isNeedLogin() {
            return needLogin;
        }

        public void setNeedLogin(boolean needLogin) {
            this.needLogin = needLogin;
        }
    }

    /**
     * Static nested and unannotated, so title, desc and uniqueCode are read by field name; this
     * class does not check that uniqueCode is unique across the list.
     */
    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
    public static class RecommendationInfo implements Serializable {
        private String title;
        private String desc;
        private String uniqueCode;

        public String getUniqueCode() {
            return uniqueCode;
        }

        public void setUniqueCode(String uniqueCode) {
            this.uniqueCode = uniqueCode;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }
    }
}
