/*
 * Describes a shop's full profile as Gson reads it from JSON: ratings and level, badge and honor
 * icons, management details, contact channels, business license data and bank accounts. The root
 * and every nested type declared here implement Serializable, so the whole graph can be written
 * with Java serialization as long as the BadgesIcon elements are serializable too. Beyond field
 * access there is no behaviour. Each getter and setter pair touches one field, and lists and
 * nested objects are handed out by reference. Absent keys leave numbers at 0 and references at
 * null.
 */
package cn.sylarel.merchants.app.main.model.response;

import cn.sylarel.lib.base.model.BadgesIcon;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;
import java.util.List;

/**
 * Overlaps ShopDetailBaseInfoResponse in its name, icon, level and badge fields, but some types
 * differ. Here the evaluation count is a long and the follow flag an int, while the base type
 * keeps evaluationNum and hasFollow as Strings.
 */
@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class ShopDetailInfoResponse implements Serializable {

    /**
     * An absent key gives 0, the same value as an explicit 0.
     */
    @SerializedName("authType")
    private int authType;

    @SerializedName("iconUrl")
    private String iconUrl;

    /**
     * Kept apart from tradeLevel, which is plain text; either one may be null without the other.
     */
    @SerializedName("levelUrl")
    private String levelUrl;

    @SerializedName("tradeLevel")
    private String tradeLevel;

    /**
     * Gson accepts a JSON number or a quoted numeric string here, and a non-numeric string fails
     * the whole parse.
     */
    @SerializedName("evaluationCount")
    private long evaluationCount;

    /**
     * If this list is non-null and BadgesIcon does not implement Serializable, Java serialization
     * of the response throws NotSerializableException.
     */
    @SerializedName("identifierIcons")
    private List<BadgesIcon> identifierIcons;

    /**
     * Nested object that carries its own category list; it is null when absent, so callers check
     * it before reading sysCates.
     */
    @SerializedName("shopManager")
    private ShopManager shopManager;

    /**
     * Null when the key is missing, so contact details are read only after a null check.
     */
    @SerializedName("shopContact")
    private ShopContact shopContact;
    /**
     * One of three license strings, with businessIcon and businessLicenseCopy, none of which is
     * derived from another.
     */
    @SerializedName("businessLicenseTip")
    private String businessLicenseTip;
    @SerializedName("businessIcon")
    private String businessIcon;
    @SerializedName("businessLicenseCopy")
    private String businessLicenseCopy;
    @SerializedName("organizationType")
    private String organizationType;
    /**
     * A missing key gives null while an empty JSON array gives an empty list, and callers handle
     * both.
     */
    @SerializedName("banks")
    private List<Banks> banks;
    @SerializedName("name")
    private String name;
    @SerializedName("address")
    private String address;
    /**
     * Elements use the Honor type declared below, not BadgesIcon, so honor entries carry only an
     * icon URL and a name.
     */
    @SerializedName("honorIcons")
    private List<Honor> honorIcons;
    /**
     * Int flag, where an absent key reads as 0.
     */
    @SerializedName("follow")
    private int follow;
    @SerializedName("marketExemptionType")
    private String marketExemptionType;
    /**
     * Bound to the same JSON key as ShopOutlineResponse.outline.
     */
    @SerializedName("outline")
    private String outline;

    public int getAuthType() {
        return authType;
    }

    public void setAuthType(int authType) {
        this.authType = authType;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getLevelUrl() {
        return levelUrl;
    }

    public void setLevelUrl(String levelUrl) {
        this.levelUrl = levelUrl;
    }

    public String getTradeLevel() {
        return tradeLevel;
    }

    public void setTradeLevel(String tradeLevel) {
        this.tradeLevel = tradeLevel;
    }

    public long getEvaluationCount() {
        return evaluationCount;
    }

    public void setEvaluationCount(long evaluationCount) {
        this.evaluationCount = evaluationCount;
    }

    public List<BadgesIcon> getIdentifierIcons() {
        return identifierIcons;
    }

    public void setIdentifierIcons(List<BadgesIcon> identifierIcons) {
        this.identifierIcons = identifierIcons;
    }

    public ShopManager getShopManager() {
        return shopManager;
    }

    public void setShopManager(ShopManager shopManager) {
        this.shopManager = shopManager;
    }

    public ShopContact getShopContact() {
        return shopContact;
    }

    public void setShopContact(ShopContact shopContact) {
        this.shopContact = shopContact;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<Banks> getBanks() {
        return banks;
    }

    public void setBanks(List<Banks> banks) {
        this.banks = banks;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Returns the stored list itself, so changes by the caller alter this response.
     */
    public List<Honor> getHonorIcons() {
        return honorIcons;
    }

    public void setHonorIcons(List<Honor> honorIcons) {
        this.honorIcons = honorIcons;
    }

    public int getFollow() {
        return follow;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

    public String getBusinessLicenseTip() {
        return businessLicenseTip;
    }

    public void setBusinessLicenseTip(String businessLicenseTip) {
        this.businessLicenseTip = businessLicenseTip;
    }

    public String getBusinessIcon() {
        return businessIcon;
    }

    public void setBusinessIcon(String businessIcon) {
        this.businessIcon = businessIcon;
    }

    public String getBusinessLicenseCopy() {
        return businessLicenseCopy;
    }

    public void setBusinessLicenseCopy(String businessLicenseCopy) {
        this.businessLicenseCopy = businessLicenseCopy;
    }

    public String getOrganizationType() {
        return organizationType;
    }

    public void setOrganizationType(String organizationType) {
        this.organizationType = organizationType;
    }

    public String getMarketExemptionType() {
        return marketExemptionType;
    }

    public void setMarketExemptionType(String marketExemptionType) {
        this.marketExemptionType = marketExemptionType;
    }


    public String getOutline() {
        return outline;
    }

    public void setOutline(String outline) {
        this.outline = outline;
    }

    /**
     * Gson fills this type from the shopManager object. The sample below shows sysCates arriving
     * as an array of n/v pairs, each bound to one SysCates.
     */
    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    public static class ShopManager implements Serializable {
        /**
         * sysCates : [{"n":"男装","v":1},{"n":"工装","v":2}]
         * mainSell : 男式正装
         * mainBrand : 耐克
         * mgrType : 1
         * mgrPeriod : 5
         * sellChannel : 1
         */

        @SerializedName("factoryPics")
        private String factoryPics;
        @SerializedName("mainSell")
        private String mainSell;
        @SerializedName("mainBrand")
        private String mainBrand;
        /**
         * mgrType is an int while mgrPeriod and sellChannel are longs. The sample values 1, 5 and
         * 1 fit either type, and a missing key reads as 0 in all three.
         */
        @SerializedName("mgrType")
        private int mgrType;
        @SerializedName("mgrPeriod")
        private long mgrPeriod;
        @SerializedName("sellChannel")
        private long sellChannel;
        /**
         * Null when absent, and each element is bound to one SysCates.
         */
        @SerializedName("sysCates")
        private List<SysCates> sysCates;

        /**
         * Returns the stored list, not a copy.
         */
        public List<SysCates> getSysCates() {
            return sysCates;
        }

        public void setSysCates(List<SysCates> sysCates) {
            this.sysCates = sysCates;
        }

        public String getMainSell() {
            return mainSell;
        }

        public void setMainSell(String mainSell) {
            this.mainSell = mainSell;
        }

        public String getMainBrand() {
            return mainBrand;
        }

        public void setMainBrand(String mainBrand) {
            this.mainBrand = mainBrand;
        }

        public long getMgrPeriod() {
            return mgrPeriod;
        }

        public void setMgrPeriod(long mgrPeriod) {
            this.mgrPeriod = mgrPeriod;
        }

        public long getSellChannel() {
            return sellChannel;
        }

        public void setSellChannel(long sellChannel) {
            this.sellChannel = sellChannel;
        }


        public int getMgrType() {
            return mgrType;
        }

        public void setMgrType(int mgrType) {
            this.mgrType = mgrType;
        }

        public String getFactoryPics() {
            return factoryPics;
        }

        public void setFactoryPics(String factoryPics) {
            this.factoryPics = factoryPics;
        }

    }

    /**
     * Seven independent contact strings, any of which Gson leaves null when missing, so code that
     * displays them checks each one.
     */
    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    public static class ShopContact implements Serializable {

        @SerializedName("sellerName")
        private String sellerName;
        @SerializedName("sellerPhone")
        private String sellerPhone;
        @SerializedName("tel")
        private String tel;
        @SerializedName("fax")
        private String fax;
        @SerializedName("qq")
        private String qq;
        @SerializedName("wechat")
        private String wechat;
        @SerializedName("email")
        private String email;

        public String getSellerName() {
            return sellerName;
        }

        public void setSellerName(String sellerName) {
            this.sellerName = sellerName;
        }

        public String getSellerPhone() {
            return sellerPhone;
        }

        public void setSellerPhone(String sellerPhone) {
            this.sellerPhone = sellerPhone;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getFax() {
            return fax;
        }

        public void setFax(String fax) {
            this.fax = fax;
        }

        public String getQq() {
            return qq;
        }

        public void setQq(String qq) {
            this.qq = qq;
        }

        public String getWechat() {
            return wechat;
        }

        public void setWechat(String wechat) {
            this.wechat = wechat;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }
    }


    /**
     * One category entry made of a text label n and an int code v. An absent v reads as 0, which
     * cannot be told apart from a real code 0.
     */
    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    public static class SysCates implements Serializable {
        /**
         * n : 男装
         * v : 1
         */

        @SerializedName("n")
        private String n;
        @SerializedName("v")
        private int v;

        public int getV() {
            return v;
        }

        public void setV(int v) {
            this.v = v;
        }

        public String getN() {
            return n;
        }

        public void setN(String n) {
            this.n = n;
        }
    }

    /**
     * Every field, including the ids and codes, is a String, so text such as a leading zero in
     * bankNo or bankCode stays exactly as sent. Gson also accepts a JSON number here and stores
     * its text.
     */
    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    public static class Banks implements Serializable {

        @SerializedName("id")
        private String id;
        @SerializedName("bankId")
        private String bankId;
        @SerializedName("bankCode")
        private String bankCode;
        @SerializedName("bankIcon")
        private String bankIcon;
        @SerializedName("bankValue")
        private String bankValue;
        /**
         * Bound on its own key; nothing here derives it from bankValue.
         */
        @SerializedName("bankValueShort")
        private String bankValueShort;
        @SerializedName("bankNo")
        private String bankNo;
        @SerializedName("bankPlace")
        private String bankPlace;
        @SerializedName("acctName")
        private String acctName;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getBankId() {
            return bankId;
        }

        public void setBankId(String bankId) {
            this.bankId = bankId;
        }

        public String getBankCode() {
            return bankCode;
        }

        public void setBankCode(String bankCode) {
            this.bankCode = bankCode;
        }

        public String getBankIcon() {
            return bankIcon;
        }

        public void setBankIcon(String bankIcon) {
            this.bankIcon = bankIcon;
        }

        public String getBankValue() {
            return bankValue;
        }

        public void setBankValue(String bankValue) {
            this.bankValue = bankValue;
        }

        public String getBankValueShort() {
            return bankValueShort;
        }

        public void setBankValueShort(String bankValueShort) {
            this.bankValueShort = bankValueShort;
        }

        public String getBankNo() {
            return bankNo;
        }

        public void setBankNo(String bankNo) {
            this.bankNo = bankNo;
        }

        public String getBankPlace() {
            return bankPlace;
        }

        public void setBankPlace(String bankPlace) {
            this.bankPlace = bankPlace;
        }

        public String getAcctName() {
            return acctName;
        }

        public void setAcctName(String acctName) {
            this.acctName = acctName;
        }
    }

    /**
     * Each honorIcons element binds its own iconUrl and name, separate from the root's name field.
     */
    @ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
    public static class Honor implements Serializable {
        /**
         * name : 荣誉奖杯
         */

        @SerializedName("iconUrl")
        private String iconUrl;
        @SerializedName("name")
        private String name;

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
