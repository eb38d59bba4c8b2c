/*
 * Gathers the configuration of a buyer-facing page into one object: single ads, ad lists for
 * banner, bubble, diamond and middle slots, system categories, recommendation groups, service
 * icons, product recommendations and buyer-behaviour entries. Gson fills each annotated field from
 * the JSON key in its annotation and fills the fields without one from keys spelled like their
 * names. The class and its nested ServiceItemInfo implement Serializable, so an instance can go
 * through Java serialization. That succeeds only if every non-null object the instance holds is
 * serializable too.
 */
package cn.sylarel.merchants.app.purchaser.model.response;

import cn.sylarel.lib.base.model.AdvInfo;
import cn.sylarel.lib.base.model.response.BuyerBehavior;
import cn.sylarel.lib.base.model.response.HomePageBuyerConfig;
import cn.sylarel.lib.base.model.response.SelfSupportProdRecmdResponse;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;
import java.util.List;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class SelfSupporBuyerConfig implements Serializable {

    /**
     * A single AdvInfo, unlike the list-valued slots below, and null when the key is missing.
     */
    @SerializedName("topAdv")
    private AdvInfo topAdv;
    @SerializedName("sysCate")
    private List<HomePageBuyerConfig.SysCate> sysCate;
    @SerializedName("bannerAdvs")
    private List<AdvInfo> bannerAdvs;
    @SerializedName("sloganAdv")
    private AdvInfo sloganAdv;
    @SerializedName("serviceIcons")
    private List<ServiceItemInfo> serviceIcons;
    @SerializedName("rcmdInfos")
    private List<HomePageBuyerConfig.RecommendationInfo> rcmdInfos;
    @SerializedName("bubbleAdvs")
    private List<AdvInfo> bubbleAdvs;
    @SerializedName("diamondAdvs")
    private List<AdvInfo> diamondAdvs;
    @SerializedName("middleAdvs")
    private List<AdvInfo> middleAdvs;
    /**
     * Holds one AdvInfo although the fields around it are lists, so the JSON must give an object
     * here. An array under this key makes Gson fail the whole parse.
     */
    @SerializedName("middleBackPic")
    private  AdvInfo  middleBackPic;
    /**
     * Separate from bubbleAdvs: the two lists are filled independently, and neither falls back to
     * the other in this class.
     */
    @SerializedName("bubbleAdvsBack")
    private List<AdvInfo> bubbleAdvsBack;
    /**
     * The JSON key keeps the m prefix of the field name, and the accessors follow it as
     * getmSelfSupportProdRecmdResponse and setmSelfSupportProdRecmdResponse.
     */
    @SerializedName("mSelfSupportProdRecmdResponse")
    private List<SelfSupportProdRecmdResponse.ListDTO>mSelfSupportProdRecmdResponse;

    public AdvInfo getMiddleBackPic() {
        return middleBackPic;
    }

    public void setMiddleBackPic(AdvInfo middleBackPic) {
        this.middleBackPic = middleBackPic;
    }

    /**
     * Package-private with no annotation, so under default naming Gson reads it from a key spelled
     * "BarragerData", capital B included. Java serialization also writes it.
     */
    List<BuyerBehavior> BarragerData;

    public List<HomePageBuyerConfig.SysCate> getSysCate() {
        return sysCate;
    }

    public void setSysCate(List<HomePageBuyerConfig.SysCate> sysCate) {
        this.sysCate = sysCate;
    }

    public List<SelfSupportProdRecmdResponse.ListDTO> getmSelfSupportProdRecmdResponse() {
        return mSelfSupportProdRecmdResponse;
    }

    public void setmSelfSupportProdRecmdResponse(List<SelfSupportProdRecmdResponse.ListDTO> mSelfSupportProdRecmdResponse) {
        this.mSelfSupportProdRecmdResponse = mSelfSupportProdRecmdResponse;
    }

    public List<BuyerBehavior> getBarragerData() {
        return BarragerData;
    }

    /**
     * The parameter differs from the field only in the case of its first letter, so the assignment
     * needs no this qualifier.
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

    public List<ServiceItemInfo> getServiceIcons() {
        return serviceIcons;
    }

    public void setServiceIcons(List<ServiceItemInfo> serviceIcons) {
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

    public List<HomePageBuyerConfig.RecommendationInfo> getRcmdInfos() {
        return rcmdInfos;
    }

    public void setRcmdInfos(List<HomePageBuyerConfig.RecommendationInfo> rcmdInfos) {
        this.rcmdInfos = rcmdInfos;
    }

    /**
     * One service icon entry. None of its fields carries SerializedName, so Gson reads each from
     * the JSON key spelled like the field, such as "linkType" or "needLogin".
     */
    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    public static class ServiceItemInfo implements Serializable{
        private String icon;

        public int getLinkType() {
            return linkType;
        }

        public void setLinkType(int linkType) {
            this.linkType = linkType;
        }

        /**
         * Declared after its accessors, which has no effect on how Gson reads it.
         */
        private int linkType;
        /**
         * This nested category list reuses the SysCate type of the outer sysCate field.
         */
        private List<HomePageBuyerConfig.SysCate> cates;
        private int type;
        private String name;
        private String desc;
        private String url;
        private int sideMarkType;
        private String sideMarkValue;
        /**
         * A primitive boolean, so it reads as false when the key is missing; in the same way
         * linkType, type and sideMarkType read as 0.
         */
        private boolean needLogin;

        public List<HomePageBuyerConfig.SysCate> getCates() {
            return cates;
        }

        public void setCates(List<HomePageBuyerConfig.SysCate> cates) {
            this.cates = cates;
        }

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
}
