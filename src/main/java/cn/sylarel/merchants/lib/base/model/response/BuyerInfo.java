/*
 * Models a buyer profile parsed by Gson, with each field bound to the JSON key in its
 * @SerializedName annotation and exposed through plain getters and setters. Nested types carry the
 * sub-objects: MyService entries in a list, like counts, order counts by stage, and PurchaseIndex
 * image data. The class and every nested type implement Serializable, so a whole profile can go
 * through Java serialization as one object graph. No method validates or derives anything; each
 * setter stores its argument as is, including null.
 */
package cn.sylarel.merchants.lib.base.model.response;

import cn.sylarel.merchants.lib.base.model.BadgesIcon;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;
import java.util.List;

@ModuleAnnotation("lib.base")
public class BuyerInfo implements Serializable {
    /**
     * Gson binds through fields, not accessors, so these key strings decide parsing: renaming a
     * field is harmless, but changing an annotation value changes which JSON key fills it.
     */
    @SerializedName("headIcon")
    private String headIcon;
    @SerializedName("describe")
    private String describe;
    @SerializedName("nickname")
    private String nickname;
    /**
     * Primitive fields such as percent and the three show flags stay at 0 or false when the JSON
     * omits their key, so a missing value cannot be told apart from a real zero or false.
     */
    @SerializedName("percent")
    private int percent;
    @SerializedName("showAuthPerson")
    private boolean showAuthPerson;
    @SerializedName("showAuthCompany")
    private boolean showAuthCompany;
    @SerializedName("showAuthGuest")
    private boolean showAuthGuest;
    /**
     * Contact values are kept as separate strings; phone and countryCode arrive under separate
     * keys, and nothing in this class joins them.
     */
    @SerializedName("phone")
    private String phone;
    @SerializedName("qq")
    private String qq;
    @SerializedName("countryCode")
    private String countryCode;
    @SerializedName("authName")
    private String authName;
    /**
     * authStatus is a String here, while MyResponse reads its own authStatus key as a Boolean, so
     * the two classes type the same key name differently.
     */
    @SerializedName("authStatus")
    private String authStatus;
    @SerializedName("bindWechat")
    private boolean bindWechat;
    @SerializedName("needSetPwd")
    private boolean needSetPwd;
    /**
     * Nested objects stay null when their key is absent, so like, order and purchaseIndex must be
     * checked before their counts are read.
     */
    @SerializedName("like")
    private Like like;
    @SerializedName("order")
    private Order order;
    /**
     * score is kept as a string, so any numeric parsing or formatting is left to the caller.
     */
    @SerializedName("score")
    private String score;
    @SerializedName("scoreUrl")
    private String scoreUrl;
    /**
     * Lists stay null, not empty, when their key is missing or null in the JSON.
     */
    @SerializedName("buyerBadges")
    private List<BadgesIcon> buyerBadges;
    @SerializedName("link")
    private String link;
    @SerializedName("purchaseIndex")
    private PurchaseIndex purchaseIndex;
    /**
     * Each MyService element is parsed from one object in the myService array, keeping the array
     * order.
     */
    @SerializedName("myService")
    private List<MyService> myService;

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
     * Returns the stored list itself, so changes a caller makes to it are visible through this
     * object.
     */
    public List<BadgesIcon> getBuyerBadges() {
        return buyerBadges;
    }

    /**
     * Stores the given list without copying it; later changes made by the caller show up here.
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

    public List<MyService> getMyService() {
        return myService;
    }

    public void setMyService(List<MyService> myService) {
        this.myService = myService;
    }

    /**
     * Static nested, so it can be created without a BuyerInfo instance; type is a raw int with no
     * named values in this class.
     */
    @ModuleAnnotation("lib.base")
    public static final class MyService implements Serializable {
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
         * sideMarkValue is a string whatever sideMarkType holds, and both stay at 0 and null when
         * their keys are absent.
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

    /**
     * Inner rather than static: Java code must create it through an existing BuyerInfo (info.new
     * Like()), and Java serialization of a Like also writes its enclosing BuyerInfo.
     */
    @ModuleAnnotation("lib.base")
    public class Like implements Serializable {

        /**
         * Counts are longs, so values beyond the int range parse without loss.
         */
        @SerializedName("subjectCount")
        private long subjectCount;
        @SerializedName("favorShopCount")
        private long favorShopCount;
        @SerializedName("favorProdCount")
        private long favorProdCount;

        public long getSubjectCount() {
            return subjectCount;
        }

        /**
         * Takes an int while the field is a long; the argument is widened on assignment, so a
         * caller holding a long must cast it down first.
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
    }

    /**
     * Also an inner class, so as with Like, creation in Java needs an enclosing BuyerInfo and
     * serialization carries that instance along.
     */
    @ModuleAnnotation("lib.base")
    public class Order implements Serializable {

        /**
         * One long counter per order stage, each 0 when its key is missing.
         */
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
     * Static nested holder for two image strings and their widths and heights.
     */
    @ModuleAnnotation("lib.base")
    public static final class PurchaseIndex implements Serializable {
        @SerializedName("vipPic")
        private String vipPic;
        @SerializedName("levelPic")
        private String levelPic;
        /**
         * Sizes default to 0 when absent, so a ratio such as vipWidth / vipHeight needs a zero
         * check; as longs, 100 / 300 gives 0, while as doubles 200 / 50 gives 4.0.
         */
        @SerializedName("vipWidth")
        private long vipWidth;
        @SerializedName("vipHeight")
        private long vipHeight;
        @SerializedName("levelPicWidth")
        private long levelPicWidth;
        @SerializedName("levelPicHeight")
        private long levelPicHeight;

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
}
