/*
 * Holds a buyer's profile as read from JSON: identity and contact strings, verification flags, a
 * country region, like and order counters, service entries, badges and purchase-index images.
 * Every field carries a Gson @SerializedName whose key equals the field name, so the JSON key
 * stays fixed even if a Java field is renamed. There is no logic: each getter returns the stored
 * value and each setter overwrites it, and the nested types group sub-objects the same way. Keys
 * that are absent leave numbers at 0, booleans false and objects and lists null, so callers must
 * null-check like, order, countryRegion, purchaseIndex and every list before walking them.
 */
package cn.sylarel.lib.base.model.response;

import cn.sylarel.lib.base.model.BadgesIcon;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;
import java.util.List;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class BuyerInfo implements Serializable {
    @SerializedName("nickname")
    private String nickname;
    @SerializedName("headIcon")
    private String headIcon;
    @SerializedName("describe")
    private String describe;
    /**
     * A whole number that stays 0 when the key is absent, which reads the same as a 0 that was
     * actually sent.
     */
    @SerializedName("percent")
    private int percent;
    @SerializedName("countryCode")
    private String countryCode;
    @SerializedName("phone")
    private String phone;
    @SerializedName("nickPhone")
    private String nickPhone;
    @SerializedName("nickEmail")
    private String nickEmail;
    /**
     * Held as an int rather than a boolean, so the JSON value is read as a number and defaults to
     * 0; its getter is getIsSignApple, not an is- method.
     */
    @SerializedName("isSignApple")
    private int isSignApple;
    @SerializedName("repetitionCommitLogout")
    private boolean repetitionCommitLogout;
    @SerializedName("countryRegion")
    private CountryRegion countryRegion;
    @SerializedName("authStatus")
    private String authStatus;
    @SerializedName("authName")
    private String authName;
    @SerializedName("qq")
    private String qq;
    /**
     * The three showAuth flags are independent booleans; nothing here keeps them mutually
     * exclusive, and each is false when its key is absent.
     */
    @SerializedName("showAuthPerson")
    private boolean showAuthPerson;
    @SerializedName("showAuthCompany")
    private boolean showAuthCompany;
    @SerializedName("showAuthGuest")
    private boolean showAuthGuest;
    @SerializedName("bindWechat")
    private boolean bindWechat;
    //是否需要设置密码
    @SerializedName("needSetPwd")
    private boolean needSetPwd;
    /**
     * Kept as a String, so this class does no numeric parsing or range checking of the score.
     */
    @SerializedName("score")
    private String score;
    @SerializedName("scoreUrl")
    private String scoreUrl;
    /**
     * Like and Order stay null when their keys are missing, so their counters cannot be read
     * without a null check.
     */
    @SerializedName("like")
    private Like like;
    @SerializedName("order")
    private Order order;
    /**
     * Entries are MyService objects; the list is null rather than empty when the key is missing.
     */
    @SerializedName("myService")
    private List<MyService> myService;
    //买家认证状态
    @SerializedName("buyerBadges")
    private List<BadgesIcon> buyerBadges;
    //是否是注册委托的买家
    @SerializedName("sellChannelTag")
    private int sellChannelTag;
    /**
     * email and customerEmail are separate keys; neither getter falls back to the other when one
     * is null.
     */
    @SerializedName("email")
    private String email;
    @SerializedName("customerEmail")
    private String customerEmail;
    //采购指数相关
    @SerializedName("link")
    private String link;
    /**
     * Null when the key is missing.
     */
    @SerializedName("purchaseIndex")
    private PurchaseIndex purchaseIndex;

    /**
     * Returns the stored int as is, despite the is- prefix; it is 0 when the key was absent, and
     * callers compare the number themselves.
     */
    public int isSellChannelTag() {
        return sellChannelTag;
    }

    public void setSellChannelTag(int sellChannelTag) {
        this.sellChannelTag = sellChannelTag;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCustomerEmail() {
        return customerEmail;
    }

    public void setCustomerEmail(String customerEmail) {
        this.customerEmail = customerEmail;
    }

    public CountryRegion getCountryRegion() {
        return countryRegion;
    }

    public void setCountryRegion(CountryRegion countryRegion) {
        this.countryRegion = countryRegion;
    }

    public String getNickPhone() {
        return nickPhone;
    }

    public void setNickPhone(String nickPhone) {
        this.nickPhone = nickPhone;
    }

    public String getNickEmail() {
        return nickEmail;
    }

    public void setNickEmail(String nickEmail) {
        this.nickEmail = nickEmail;
    }

    /**
     * Returns the raw number; 0 both when sent as 0 and when the key was absent.
     */
    public int getIsSignApple() {
        return isSignApple;
    }

    public void setIsSignApple(int isSignApple) {
        this.isSignApple = isSignApple;
    }

    public boolean isRepetitionCommitLogout() {
        return repetitionCommitLogout;
    }

    public void setRepetitionCommitLogout(boolean repetitionCommitLogout) {
        this.repetitionCommitLogout = repetitionCommitLogout;
    }

    public String getHeadIcon() {
        return headIcon;
    }

    public void setHeadIcon(String headIcon) {
        this.headIcon = headIcon;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /**
     * Returns 0 when the key was absent; no range is enforced here.
     */
    public int getPercent() {
        return percent;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public boolean isShowAuthPerson() {
        return showAuthPerson;
    }

    public void setShowAuthPerson(boolean showAuthPerson) {
        this.showAuthPerson = showAuthPerson;
    }

    public boolean isShowAuthCompany() {
        return showAuthCompany;
    }

    public void setShowAuthCompany(boolean showAuthCompany) {
        this.showAuthCompany = showAuthCompany;
    }

    public boolean isShowAuthGuest() {
        return showAuthGuest;
    }

    public void setShowAuthGuest(boolean showAuthGuest) {
        this.showAuthGuest = showAuthGuest;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getAuthName() {
        return authName;
    }

    public void setAuthName(String authName) {
        this.authName = authName;
    }

    public String getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(String authStatus) {
        this.authStatus = authStatus;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public boolean isBindWechat() {
        return bindWechat;
    }

    public void setBindWechat(boolean bindWechat) {
        this.bindWechat = bindWechat;
    }

    public boolean isNeedSetPwd() {
        return needSetPwd;
    }

    public void setNeedSetPwd(boolean needSetPwd) {
        this.needSetPwd = needSetPwd;
    }

    public Like getLike() {
        return like;
    }

    public void setLike(Like like) {
        this.like = like;
    }

    public Order getOrder() {
        return order;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getScoreUrl() {
        return scoreUrl;
    }

    public void setScoreUrl(String scoreUrl) {
        this.scoreUrl = scoreUrl;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing badges through it changes
     * this object.
     */
    public List<BadgesIcon> getBuyerBadges() {
        return buyerBadges;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show up here.
     */
    public void setBuyerBadges(List<BadgesIcon> buyerBadges) {
        this.buyerBadges = buyerBadges;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public PurchaseIndex getPurchaseIndex() {
        return purchaseIndex;
    }

    public void setPurchaseIndex(PurchaseIndex purchaseIndex) {
        this.purchaseIndex = purchaseIndex;
    }

    /**
     * Returns the stored list reference, which may be null; changes made through it change this
     * object.
     */
    public List<MyService> getMyService() {
        return myService;
    }

    public void setMyService(List<MyService> myService) {
        this.myService = myService;
    }

    /**
     * Static nested and final, so an instance needs no enclosing BuyerInfo and cannot be
     * subclassed; all four fields are plain strings with no format checks.
     */
    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
    public final static class CountryRegion implements Serializable {
        @SerializedName("code")
        private String code;
        @SerializedName("name")
        private String name;
        @SerializedName("flag")
        private String flag;
        @SerializedName("alpha")
        private String alpha;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public String getAlpha() {
            return alpha;
        }

        public void setAlpha(String alpha) {
            this.alpha = alpha;
        }
    }

    /**
     * A non-static inner class, so each instance holds a hidden reference to an enclosing
     * BuyerInfo, and Java serialization writes that reference together with the counts.
     */
    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
    public class Like implements Serializable {
        @SerializedName("favorProdCount")
        private long favorProdCount;
        @SerializedName("favorShopCount")
        private long favorShopCount;
        @SerializedName("inquiriesCount")
        private long inquiriesCount;
        @SerializedName("viewProdCount")
        private long viewProdCount;
        @SerializedName("subjectCount")
        private long subjectCount;

        public long getViewProdCount() {
            return viewProdCount;
        }

        public void setViewProdCount(long viewProdCount) {
            this.viewProdCount = viewProdCount;
        }

        public long getSubjectCount() {
            return subjectCount;
        }

        /**
         * Takes an int that is widened to the long field, so a caller holding a long count must
         * narrow it before calling.
         */
        public void setSubjectCount(int subjectCount) {
            this.subjectCount = subjectCount;
        }

        public long getFavorShopCount() {
            return favorShopCount;
        }

        public void setFavorShopCount(long favorShopCount) {
            this.favorShopCount = favorShopCount;
        }

        public long getFavorProdCount() {
            return favorProdCount;
        }

        public void setFavorProdCount(long favorProdCount) {
            this.favorProdCount = favorProdCount;
        }

        public long getInquiriesCount() {
            return inquiriesCount;
        }

        public void setInquiriesCount(long inquiriesCount) {
            this.inquiriesCount = inquiriesCount;
        }
    }

    /**
     * Also a non-static inner class; its five counters are longs that stay 0 when their keys are
     * absent.
     */
    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
    public class Order implements Serializable {
        @SerializedName("waitConfirmCount")
        private long waitConfirmCount;
        @SerializedName("waitPayCount")
        private long waitPayCount;
        @SerializedName("waitTranCount")
        private long waitTranCount;
        @SerializedName("waitReceiveCount")
        private long waitReceiveCount;
        @SerializedName("waitEvalCount")
        private long waitEvalCount;

        public long getWaitConfirmCount() {
            return waitConfirmCount;
        }

        public void setWaitConfirmCount(long waitConfirmCount) {
            this.waitConfirmCount = waitConfirmCount;
        }

        public long getWaitPayCount() {
            return waitPayCount;
        }

        public void setWaitPayCount(long waitPayCount) {
            this.waitPayCount = waitPayCount;
        }

        public long getWaitTranCount() {
            return waitTranCount;
        }

        public void setWaitTranCount(long waitTranCount) {
            this.waitTranCount = waitTranCount;
        }

        public long getWaitReceiveCount() {
            return waitReceiveCount;
        }

        public void setWaitReceiveCount(long waitReceiveCount) {
            this.waitReceiveCount = waitReceiveCount;
        }

        public long getWaitEvalCount() {
            return waitEvalCount;
        }

        public void setWaitEvalCount(long waitEvalCount) {
            this.waitEvalCount = waitEvalCount;
        }
    }


    /**
     * Static nested and final; the width and height values are longs that stay 0 when absent, and
     * nothing here ties them to the two picture strings.
     */
    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
    public final static class PurchaseIndex implements Serializable {
        @SerializedName("vipPic")
        private String vipPic;
        @SerializedName("levelPic")
        private String levelPic;
        @SerializedName("vipWidth")
        private long vipWidth;
        @SerializedName("vipHeight")
        private long vipHeight;
        @SerializedName("levelPicWidth")
        private long levelPicWidth;
        @SerializedName("levelPicHeight")
        private long levelPicHeight;

        /**
         * Gson can build instances through this no-argument constructor; every field keeps its
         * default until a matching key is read.
         */
        public PurchaseIndex() {
        }

        public String getVipPic() {
            return vipPic;
        }

        public void setVipPic(String vipPic) {
            this.vipPic = vipPic;
        }

        public String getLevelPic() {
            return levelPic;
        }

        public void setLevelPic(String levelPic) {
            this.levelPic = levelPic;
        }

        public long getVipWidth() {
            return vipWidth;
        }

        public void setVipWidth(long vipWidth) {
            this.vipWidth = vipWidth;
        }

        public long getVipHeight() {
            return vipHeight;
        }

        public void setVipHeight(long vipHeight) {
            this.vipHeight = vipHeight;
        }

        public long getLevelPicWidth() {
            return levelPicWidth;
        }

        public void setLevelPicWidth(long levelPicWidth) {
            this.levelPicWidth = levelPicWidth;
        }

        public long getLevelPicHeight() {
            return levelPicHeight;
        }

        public void setLevelPicHeight(long levelPicHeight) {
            this.levelPicHeight = levelPicHeight;
        }
    }

    /**
     * Has the same fields as HomePageBuyerConfig.ServiceItemInfo except needLogin, but is a
     * separate type, so a list of one cannot be passed where a list of the other is expected.
     */
    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
    public final static class MyService implements Serializable{
        @SerializedName("type")
        private int type;
        @SerializedName("name")
        private String name;
        @SerializedName("desc")
        private String desc;
        @SerializedName("icon")
        private String icon;
        @SerializedName("url")
        private String url;
        /**
         * The mark type and mark value are stored separately; this class does not check that a
         * value is present when a type is set.
         */
        @SerializedName("sideMarkType")
        private int sideMarkType;
        @SerializedName("sideMarkValue")
        private String sideMarkValue;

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
    }
}
