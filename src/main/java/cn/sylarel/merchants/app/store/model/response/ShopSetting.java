/*
 * Holds a shop's settings as decoded from a JSON response by Gson. Each private field is bound
 * through @SerializedName to a JSON key spelled exactly like the field. Plain getters and setters
 * expose the fields with no checks or derived values. Callers therefore read whatever the server
 * sent, or the Java default when a key is missing: null for strings and lists, 0 for ints. This
 * means 0 in an int field cannot be told apart from an absent key.
 */
package cn.sylarel.merchants.app.store.model.response;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

/**
 * The annotation attaches a module tag string to the class; every class in this package, including
 * the nested one in the business card model, carries this same value.
 */
@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class ShopSetting {

    @SerializedName("shopName")
    private String shopName;
    @SerializedName("iconUrl")
    private String iconUrl;
    @SerializedName("outline")
    private String outline;
    @SerializedName("address")
    private String address;
    /**
     * canModify is an int, not a boolean, so a JSON true or false under this key makes Gson throw
     * instead of parsing; a missing key reads as 0.
     */
    @SerializedName("canModify")
    private int    canModify;
    /**
     * shopRed, quaRed, tradeRed, contactRed, accountRed and canTrade are plain ints with no range
     * check, so any integer the server sends is stored as it is.
     */
    @SerializedName("shopRed")
    private int shopRed;
    @SerializedName("quaRed")
    private int quaRed;
    @SerializedName("tradeRed")
    private int tradeRed;
    @SerializedName("canTrade")
    private int canTrade;
    @SerializedName("contactRed")
    private int contactRed;
    @SerializedName("accountRed")
    private int accountRed;
    @SerializedName("shopQuaUrl")
    private String shopQuaUrl;
    @SerializedName("shopPreUrl")
    private String shopPreUrl;
    /**
     * shopId is kept as a String, so ids longer than an int or long survive without overflow;
     * compare ids with equals, never with ==.
     */
    @SerializedName("shopId")
    private String shopId;

    /**
     * tradeScore is text even though it is read as a score, so callers must parse it before doing
     * arithmetic, and a missing key gives null rather than 0.
     */
    @SerializedName("tradeScore")
    private String tradeScore;
    /**
     * identifys is null, not an empty list, when the key is absent, so callers must check for null
     * before iterating.
     */
    @SerializedName("identifys")
    private List<String> identifys;
    @SerializedName("identifyDesc")
    private String identifyDesc;
    //交易保障url
    @SerializedName("tradeScoreUrl")
    private String tradeScoreUrl;
    @SerializedName("identifyUrl")
    private String identifyUrl;

    /**
     * minOrderMoney is an int, so a JSON value with a fractional part, such as 9.5, cannot be
     * stored and makes parsing fail; no unit is set by this class.
     */
    @SerializedName("minOrderMoney")
    private int minOrderMoney;
    //认证等级
    @SerializedName("certification")
    private int certification;

    /**
     * Every accessor from here on reads or writes exactly one field, with no trimming, validation
     * or copying.
     */
    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public int getCanModify() {
        return canModify;
    }

    public void setCanModify(int canModify) {
        this.canModify = canModify;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getOutline() {
        return outline;
    }

    public void setOutline(String outline) {
        this.outline = outline;
    }

    public int getShopRed() {
        return shopRed;
    }

    public void setShopRed(int shopRed) {
        this.shopRed = shopRed;
    }

    public int getQuaRed() {
        return quaRed;
    }

    public void setQuaRed(int quaRed) {
        this.quaRed = quaRed;
    }

    public int getTradeRed() {
        return tradeRed;
    }

    public void setTradeRed(int tradeRed) {
        this.tradeRed = tradeRed;
    }

    public int getCanTrade() {
        return canTrade;
    }

    public void setCanTrade(int canTrade) {
        this.canTrade = canTrade;
    }

    public int getContactRed() {
        return contactRed;
    }

    public void setContactRed(int contactRed) {
        this.contactRed = contactRed;
    }

    public int getAccountRed() {
        return accountRed;
    }

    public void setAccountRed(int accountRed) {
        this.accountRed = accountRed;
    }

    public String getShopQuaUrl() {
        return shopQuaUrl;
    }

    public void setShopQuaUrl(String shopQuaUrl) {
        this.shopQuaUrl = shopQuaUrl;
    }

    public String getShopPreUrl() {
        return shopPreUrl;
    }

    public void setShopPreUrl(String shopPreUrl) {
        this.shopPreUrl = shopPreUrl;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getTradeScore() {
        return tradeScore;
    }

    public void setTradeScore(String tradeScore) {
        this.tradeScore = tradeScore;
    }

    /**
     * Returns the stored list itself, so adding to or removing from it changes this object.
     */
    public List<String> getIdentifys() {
        return identifys;
    }

    /**
     * Keeps the caller's list reference; later changes the caller makes to that list show up here.
     */
    public void setIdentifys(List<String> identifys) {
        this.identifys = identifys;
    }

    public String getIdentifyDesc() {
        return identifyDesc;
    }

    public void setIdentifyDesc(String identifyDesc) {
        this.identifyDesc = identifyDesc;
    }

    public String getTradeScoreUrl() {
        return tradeScoreUrl;
    }

    public void setTradeScoreUrl(String tradeScoreUrl) {
        this.tradeScoreUrl = tradeScoreUrl;
    }

    public String getIdentifyUrl() {
        return identifyUrl;
    }

    public void setIdentifyUrl(String identifyUrl) {
        this.identifyUrl = identifyUrl;
    }

    public int getMinOrderMoney() {
        return minOrderMoney;
    }

    public void setMinOrderMoney(int minOrderMoney) {
        this.minOrderMoney = minOrderMoney;
    }

    public int getCertification() {
        return certification;
    }

    public void setCertification(int certification) {
        this.certification = certification;
    }
}
