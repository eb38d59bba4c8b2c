/*
 * Holds the shop home-page data that Gson maps from JSON. This covers the shop's name and icon,
 * trade score and level links, the fields named ercode and viewUrl, red-dot flags, and VIP and
 * i18n service strings. Nested beans carry fan and visitor counts, exposure data, the base and
 * appended service entry lists, and the pilotOpera entries. There is no logic beyond getters and
 * setters, and nothing is derived. Each value is exactly what the JSON supplied, or the Java
 * default when a key is missing: null for objects and lists, false for booleans, 0 for numbers.
 */
package cn.sylarel.merchants.app.store.model.response;

import cn.sylarel.lib.base.model.BadgesIcon;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class ShopBasicInfo {

    private String shopIcon;
    private String shopName;
    private String tradeScore;
    private String tradeLevelIcon;
    private String tradeLevelUrl;
    private String ercode;
    private String viewUrl;
    /**
     * A missing key leaves this false, which callers will read as "no red dot".
     */
    private boolean ercodeReddot;
    /**
     * The annotation names the same key as the field, so renaming the Java field here is safe for
     * Gson.
     */
    @SerializedName("authType")
    private int authType;
    private FansAndVisitorsBean fansAndVisitors;
    /**
     * Public, so callers can read or replace the list directly as well as through the accessors.
     * Both routes share the same reference.
     */
    public List<PilotOpera> pilotOpera;
    private String vipButton;


    /**
     * Stays null when the JSON has no "expose" object, so getExpose can return null.
     */
    private ExposeBean expose;

    public String getIndustryMobile() {
        return industryMobile;
    }

    public void setIndustryMobile(String industryMobile) {
        this.industryMobile = industryMobile;
    }

    /**
     * Declared after its accessors. Gson matches by name, so declaration order in this class has
     * no effect on parsing.
     */
    private String industryMobile;

    public List<PilotOpera> getPilotOpera() {
        return pilotOpera;
    }

    public void setPilotOpera(List<PilotOpera> pilotOpera) {
        this.pilotOpera = pilotOpera;
    }

    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    public static class PilotOpera {

        @JsonProperty("buttonDesc")
        private String buttonDesc;
        /**
         * Integer rather than int, so an absent "code" shows up as null instead of 0. Callers
         * should null-check before unboxing.
         */
        @JsonProperty("code")
        private Integer code;
        @JsonProperty("desc")
        private String desc;
        @JsonProperty("linkStr")
        private String linkStr;
        @JsonProperty("pic")
        private String pic;
        /**
         * Also a wrapper, so it is null when absent. The class only stores this value and never
         * orders the list by it.
         */
        @JsonProperty("sort")
        private Integer sort;
        @JsonProperty("title")
        private String title;

        public String getButtonDesc() {
            return buttonDesc;
        }

        public void setButtonDesc(String buttonDesc) {
            this.buttonDesc = buttonDesc;
        }

        public Integer getCode() {
            return code;
        }

        public void setCode(Integer code) {
            this.code = code;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getLinkStr() {
            return linkStr;
        }

        public void setLinkStr(String linkStr) {
            this.linkStr = linkStr;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public Integer getSort() {
            return sort;
        }

        public void setSort(Integer sort) {
            this.sort = sort;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    public String getVipButton() {
        return vipButton;
    }

    public void setVipButton(String vipButton) {
        this.vipButton = vipButton;
    }

    public int getAuthType() {
        return authType;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }

    /**
     * These VIP values are all strings, including showBuyVipService. Any on/off meaning is decided
     * by callers comparing the text, not by a boolean here.
     */
    private String showBuyVipService;
    private String vipServiceWord;
    private String vipPic;
    private String vipLink;

    public String getShowBuyVipService() {
        return showBuyVipService;
    }

    public void setShowBuyVipService(String showBuyVipService) {
        this.showBuyVipService = showBuyVipService;
    }

    public String getVipServiceWord() {
        return vipServiceWord;
    }

    public void setVipServiceWord(String vipServiceWord) {
        this.vipServiceWord = vipServiceWord;
    }

    public String getVipPic() {
        return vipPic;
    }

    public void setVipPic(String vipPic) {
        this.vipPic = vipPic;
    }

    public String getVipLink() {
        return vipLink;
    }

    public void setVipLink(String vipLink) {
        this.vipLink = vipLink;
    }

    public String getVipServiceType() {
        return vipServiceType;
    }

    public void setVipServiceType(String vipServiceType) {
        this.vipServiceType = vipServiceType;
    }

    private String vipServiceType;
    private String showBuyI18nService;
    private String i18nServiceWord;
    /**
     * Unlike showBuyI18nService, which is a string, this one is a real boolean and defaults to
     * false when absent.
     */
    private boolean hasAuthI18n;
    private String i18nPic;
    private String i18nLink;

    public String getShowBuyI18nService() {
        return showBuyI18nService;
    }

    public void setShowBuyI18nService(String showBuyI18nService) {
        this.showBuyI18nService = showBuyI18nService;
    }

    public String getI18nServiceWord() {
        return i18nServiceWord;
    }

    public void setI18nServiceWord(String i18nServiceWord) {
        this.i18nServiceWord = i18nServiceWord;
    }

    public boolean isHasAuthI18n() {
        return hasAuthI18n;
    }

    public void setHasAuthI18n(boolean hasAuthI18n) {
        this.hasAuthI18n = hasAuthI18n;
    }

    public String getI18nPic() {
        return i18nPic;
    }

    public void setI18nPic(String i18nPic) {
        this.i18nPic = i18nPic;
    }

    public String getI18nLink() {
        return i18nLink;
    }

    public void setI18nLink(String i18nLink) {
        this.i18nLink = i18nLink;
    }

    /**
     * Both service lists stay null when their keys are missing. Each element is parsed as a
     * ServiceItemBean.
     */
    private List<ServiceItemBean> baseService;
    private List<ServiceItemBean> appendService;

    public ExposeBean getExpose() {
        return expose;
    }

    public void setExpose(ExposeBean expose) {
        this.expose = expose;
    }

    /**
     * Elements use the shared BadgesIcon model from the base library, so its field names decide
     * which JSON keys are read for each icon.
     */
    private List<BadgesIcon> identifierIcons;


    private boolean noticeReddot;


    public String getBuyVipPicTipUrl() {
        return buyVipPicTipUrl;
    }

    public void setBuyVipPicTipUrl(String buyVipPicTipUrl) {
        this.buyVipPicTipUrl = buyVipPicTipUrl;
    }

    private String buyVipPicTipUrl;

    public String getShopIcon() {
        return shopIcon;
    }

    public void setShopIcon(String shopIcon) {
        this.shopIcon = shopIcon;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getTradeScore() {
        return tradeScore;
    }

    public void setTradeScore(String tradeScore) {
        this.tradeScore = tradeScore;
    }

    public List<BadgesIcon> getIdentifierIcons() {
        return identifierIcons;
    }

    public void setIdentifierIcons(List<BadgesIcon> identifierIcons) {
        this.identifierIcons = identifierIcons;
    }

    public String getErcode() {
        return ercode;
    }

    public void setErcode(String ercode) {
        this.ercode = ercode;
    }

    public String getViewUrl() {
        return viewUrl;
    }

    public void setViewUrl(String viewUrl) {
        this.viewUrl = viewUrl;
    }

    /**
     * The boolean getter uses a "get" prefix, as getNoticeReddot does. Gson reads the field
     * itself, so the prefix does not affect JSON parsing.
     */
    public boolean getErcodeReddot() {
        return ercodeReddot;
    }

    public void setErcodeReddot(boolean ercodeReddot) {
        this.ercodeReddot = ercodeReddot;
    }

    public String getTradeLevelIcon() {
        return tradeLevelIcon;
    }

    public void setTradeLevelIcon(String tradeLevelIcon) {
        this.tradeLevelIcon = tradeLevelIcon;
    }

    public String getTradeLevelUrl() {
        return tradeLevelUrl;
    }

    public void setTradeLevelUrl(String tradeLevelUrl) {
        this.tradeLevelUrl = tradeLevelUrl;
    }

    public FansAndVisitorsBean getFansAndVisitors() {
        return fansAndVisitors;
    }

    public void setFansAndVisitors(FansAndVisitorsBean fansAndVisitors) {
        this.fansAndVisitors = fansAndVisitors;
    }

    public List<ServiceItemBean> getBaseService() {
        return baseService;
    }

    public void setBaseService(List<ServiceItemBean> baseService) {
        this.baseService = baseService;
    }

    public List<ServiceItemBean> getAppendService() {
        return appendService;
    }

    public void setAppendService(List<ServiceItemBean> appendService) {
        this.appendService = appendService;
    }

    public boolean getNoticeReddot() {
        return noticeReddot;
    }

    public void setNoticeReddot(boolean noticeReddot) {
        this.noticeReddot = noticeReddot;
    }

    /**
     * Fan and visitor counts, each with its own red-dot flag. A missing count reads as 0 and a
     * missing flag as false.
     */
    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    public static class FansAndVisitorsBean {

        /**
         * long rather than int, so counts above 2,147,483,647 still fit without wrapping to
         * negative.
         */
        private long fans;
        private boolean fansReddot;
        private long visitors;
        private boolean visitorsReddot;

        public long getFans() {
            return fans;
        }

        public void setFans(long fans) {
            this.fans = fans;
        }

        public boolean getFansReddot() {
            return fansReddot;
        }

        public void setFansReddot(boolean fansReddot) {
            this.fansReddot = fansReddot;
        }

        public long getVisitors() {
            return visitors;
        }

        public void setVisitors(long visitors) {
            this.visitors = visitors;
        }

        public boolean getVisitorsReddot() {
            return visitorsReddot;
        }

        public void setVisitorsReddot(boolean visitorsReddot) {
            this.visitorsReddot = visitorsReddot;
        }
    }

    /**
     * One entry in the baseService or appendService list, carrying its display text, icon, target
     * url and side mark.
     */
    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    public static class ServiceItemBean {

        /**
         * These two flags default to false when absent, so an entry with no flags in the JSON has
         * no login or shop requirement in this model.
         */
        private boolean needLogin;
        private boolean needOpenShop;
        /**
         * Plain int, so a missing "type" cannot be told apart from an explicit 0.
         */
        private int type;
        private String name;
        private String desc;
        private String icon;
        private String url;
        /**
         * Stored as given with sideMarkValue. The class attaches no meaning to any particular type
         * number.
         */
        private int sideMarkType;
        private String sideMarkValue;
        private boolean vbrands;

        public boolean getNeedLogin() {
            return needLogin;
        }

        public void setNeedLogin(boolean needLogin) {
            this.needLogin = needLogin;
        }

        public boolean getNeedOpenShop() {
            return needOpenShop;
        }

        public void setNeedOpenShop(boolean needOpenShop) {
            this.needOpenShop = needOpenShop;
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

        public boolean isVbrands() {
            return vbrands;
        }

        public void setVbrands(boolean vbrands) {
            this.vbrands = vbrands;
        }
    }

    /**
     * Exposure figures for the shop. exposeNum is a long that defaults to 0, and exposeUrl
     * defaults to null when the keys are missing.
     */
    @ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
    public static class ExposeBean {

        private long exposeNum;
        private String exposeUrl;

        public long getExposeNum() {
            return exposeNum;
        }

        public void setExposeNum(long exposeNum) {
            this.exposeNum = exposeNum;
        }

        public String getExposeUrl() {
            return exposeUrl;
        }

        public void setExposeUrl(String exposeUrl) {
            this.exposeUrl = exposeUrl;
        }
    }
}
