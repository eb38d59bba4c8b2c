/*
 * Holds one JSON object that Gson decodes into String fields plus a single list of strings, with a
 * getter and setter per field and no other logic. Gson fills the fields by reflection from each
 * @SerializedName key, so the scattered order of fields and accessors has no effect on parsing. A
 * key missing from the payload leaves its field null. Because every field except promotionalPics
 * is a String, JSON numbers or booleans are kept as their text and nothing here checks or converts
 * them. Instances are mutable and unsynchronized, so every holder of a reference sees whatever any
 * caller last set.
 */
package cn.sylarel.merchants.app.purchaser.model.response.belt;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class FactoryDetailInfo {
    @SerializedName("completeOverviewInfo")
    private String completeOverviewInfo;
    @SerializedName("completeCooperationInfo")
    private String completeCooperationInfo;
    @SerializedName("completeQualificationInfo")
    private String completeQualificationInfo;
    /**
     * factoryId and shopId are read from separate keys and nothing here ties them together, so a
     * payload may fill one while the other stays null.
     */
    @SerializedName("factoryId")
    private String factoryId;

    /**
     * The shopId accessors sit above the field they use; Java resolves fields anywhere in the
     * class body, so moving either one does not change behaviour.
     */
    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    @SerializedName("shopId")
    private String shopId;
    @SerializedName("vipIcon")
    private String vipIcon;
    @SerializedName("promotionalVideo")
    private String promotionalVideo;
    /**
     * promotionalPics is the only list field; Gson builds it from a JSON array of strings, and an
     * absent key gives null rather than an empty list.
     */
    @SerializedName("promotionalPics")
    private List<String> promotionalPics;
    /**
     * shareDesc and shareUrl are stored exactly as received; the URL is neither parsed nor
     * validated, so a malformed or relative value passes through unchanged.
     */
    @SerializedName("shareDesc")
    private String shareDesc;
    @SerializedName("shareUrl")
    private String shareUrl;

    public String getShareDesc() {
        return shareDesc;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getFactoryHead() {
        return factoryHead;
    }

    public void setFactoryHead(String factoryHead) {
        this.factoryHead = factoryHead;
    }

    /**
     * factoryHead gets no special handling; like the other string fields it keeps an empty string
     * distinct from null, so a caller that treats both as missing must test for each.
     */
    @SerializedName("factoryHead")
    private String factoryHead;

    public String getCompleteOverviewInfo() {
        return completeOverviewInfo;
    }

    public void setCompleteOverviewInfo(String completeOverviewInfo) {
        this.completeOverviewInfo = completeOverviewInfo;
    }

    public String getCompleteCooperationInfo() {
        return completeCooperationInfo;
    }

    public void setCompleteCooperationInfo(String completeCooperationInfo) {
        this.completeCooperationInfo = completeCooperationInfo;
    }

    public String getCompleteQualificationInfo() {
        return completeQualificationInfo;
    }

    public void setCompleteQualificationInfo(String completeQualificationInfo) {
        this.completeQualificationInfo = completeQualificationInfo;
    }

    public String getFactoryId() {
        return factoryId;
    }

    public void setFactoryId(String factoryId) {
        this.factoryId = factoryId;
    }

    public String getVipIcon() {
        return vipIcon;
    }

    public void setVipIcon(String vipIcon) {
        this.vipIcon = vipIcon;
    }

    public String getPromotionalVideo() {
        return promotionalVideo;
    }

    public void setPromotionalVideo(String promotionalVideo) {
        this.promotionalVideo = promotionalVideo;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing elements through the
     * result changes this object; the setter likewise keeps the caller's list reference.
     */
    public List<String> getPromotionalPics() {
        return promotionalPics;
    }

    public void setPromotionalPics(List<String> promotionalPics) {
        this.promotionalPics = promotionalPics;
    }

    public String getFactoryName() {
        return factoryName;
    }

    public void setFactoryName(String factoryName) {
        this.factoryName = factoryName;
    }

    @SerializedName("factoryName")
    private String factoryName;
    /**
     * mgrPeriod and praiseRate are Strings even when the payload sends numbers: Gson turns a JSON
     * number such as 4.8 into the text "4.8", so any comparison or arithmetic needs an explicit
     * parse that handles null and malformed text.
     */
    @SerializedName("mgrPeriod")
    private String mgrPeriod;
    @SerializedName("praiseRate")
    private String praiseRate;
    @SerializedName("sysCates")
    private String sysCates;
    @SerializedName("factoryAddress")
    private String factoryAddress;
    @SerializedName("factoryIntroduction")
    private String factoryIntroduction;
    /**
     * establishTime is kept as received with no date parsing, so its format is whatever the server
     * sends and formatting is left to callers.
     */
    @SerializedName("establishTime")
    private String establishTime;
    @SerializedName("employeeNum")
    private String employeeNum;
    @SerializedName("tradeAmount")
    private String tradeAmount;
    @SerializedName("companyArea")
    private String companyArea;
    @SerializedName("supportClosing")
    private String supportClosing;
    @SerializedName("processingEquipment")
    private String processingEquipment;
    @SerializedName("proxyBrand")
    private String proxyBrand;
    @SerializedName("exportArea")
    private String exportArea;
    @SerializedName("processingMode")
    private String processingMode;
    @SerializedName("processingCustom")
    private String processingCustom;
    /**
     * processingMinimum and oemMinimum are text, not integers; a caller that parses them must
     * guard against null, blank and values outside the int range.
     */
    @SerializedName("processingMinimum")
    private String processingMinimum;
    @SerializedName("oemProduction")
    private String oemProduction;
    @SerializedName("oemMinimum")
    private String oemMinimum;
    /**
     * If the payload sends JSON booleans for foreignOrder, crossCommerce or vatInvoice, Gson
     * stores them as "true" or "false", so checks have to compare text.
     */
    @SerializedName("foreignOrder")
    private String foreignOrder;
    @SerializedName("crossCommerce")
    private String crossCommerce;
    @SerializedName("vatInvoice")
    private String vatInvoice;
    @SerializedName("vatInvoiceRate")
    private String vatInvoiceRate;
    @SerializedName("businessLicense")
    private String businessLicense;
    /**
     * qualificationPics is a single String, unlike promotionalPics; a JSON array under this key
     * cannot map onto a String field, and Gson would fail the whole parse with a
     * JsonSyntaxException.
     */
    @SerializedName("qualificationPics")
    private String qualificationPics;

    public String getMgrPeriod() {
        return mgrPeriod;
    }

    public void setMgrPeriod(String mgrPeriod) {
        this.mgrPeriod = mgrPeriod;
    }

    public String getPraiseRate() {
        return praiseRate;
    }

    public void setPraiseRate(String praiseRate) {
        this.praiseRate = praiseRate;
    }

    public String getSysCates() {
        return sysCates;
    }

    public void setSysCates(String sysCates) {
        this.sysCates = sysCates;
    }

    public String getFactoryAddress() {
        return factoryAddress;
    }

    public void setFactoryAddress(String factoryAddress) {
        this.factoryAddress = factoryAddress;
    }

    public String getFactoryIntroduction() {
        return factoryIntroduction;
    }

    public void setFactoryIntroduction(String factoryIntroduction) {
        this.factoryIntroduction = factoryIntroduction;
    }

    public String getEstablishTime() {
        return establishTime;
    }

    public void setEstablishTime(String establishTime) {
        this.establishTime = establishTime;
    }

    public String getEmployeeNum() {
        return employeeNum;
    }

    public void setEmployeeNum(String employeeNum) {
        this.employeeNum = employeeNum;
    }

    public String getTradeAmount() {
        return tradeAmount;
    }

    public void setTradeAmount(String tradeAmount) {
        this.tradeAmount = tradeAmount;
    }

    public String getCompanyArea() {
        return companyArea;
    }

    public void setCompanyArea(String companyArea) {
        this.companyArea = companyArea;
    }

    public String getSupportClosing() {
        return supportClosing;
    }

    public void setSupportClosing(String supportClosing) {
        this.supportClosing = supportClosing;
    }

    public String getProcessingEquipment() {
        return processingEquipment;
    }

    public void setProcessingEquipment(String processingEquipment) {
        this.processingEquipment = processingEquipment;
    }

    public String getProxyBrand() {
        return proxyBrand;
    }

    public void setProxyBrand(String proxyBrand) {
        this.proxyBrand = proxyBrand;
    }

    public String getExportArea() {
        return exportArea;
    }

    public void setExportArea(String exportArea) {
        this.exportArea = exportArea;
    }

    public String getProcessingMode() {
        return processingMode;
    }

    public void setProcessingMode(String processingMode) {
        this.processingMode = processingMode;
    }

    public String getProcessingCustom() {
        return processingCustom;
    }

    public void setProcessingCustom(String processingCustom) {
        this.processingCustom = processingCustom;
    }

    public String getProcessingMinimum() {
        return processingMinimum;
    }

    public void setProcessingMinimum(String processingMinimum) {
        this.processingMinimum = processingMinimum;
    }

    public String getOemProduction() {
        return oemProduction;
    }

    public void setOemProduction(String oemProduction) {
        this.oemProduction = oemProduction;
    }

    public String getOemMinimum() {
        return oemMinimum;
    }

    public void setOemMinimum(String oemMinimum) {
        this.oemMinimum = oemMinimum;
    }

    public String getForeignOrder() {
        return foreignOrder;
    }

    public void setForeignOrder(String foreignOrder) {
        this.foreignOrder = foreignOrder;
    }

    public String getCrossCommerce() {
        return crossCommerce;
    }

    public void setCrossCommerce(String crossCommerce) {
        this.crossCommerce = crossCommerce;
    }

    public String getVatInvoice() {
        return vatInvoice;
    }

    public void setVatInvoice(String vatInvoice) {
        this.vatInvoice = vatInvoice;
    }

    public String getVatInvoiceRate() {
        return vatInvoiceRate;
    }

    public void setVatInvoiceRate(String vatInvoiceRate) {
        this.vatInvoiceRate = vatInvoiceRate;
    }

    public String getBusinessLicense() {
        return businessLicense;
    }

    public void setBusinessLicense(String businessLicense) {
        this.businessLicense = businessLicense;
    }

    public String getQualificationPics() {
        return qualificationPics;
    }

    public void setQualificationPics(String qualificationPics) {
        this.qualificationPics = qualificationPics;
    }
}
