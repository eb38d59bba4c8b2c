/*
 * Holds one factory's profile as it arrives in a JSON response, so that either Jackson or Gson can
 * fill it. Jackson uses the @JsonProperty names, and Gson falls back to field names, which are the
 * same. Every value is kept as text, except promotionalPics, which is a string array. A key that
 * is missing from the payload leaves its field null. No accessor checks, converts or defaults
 * anything, so callers must handle null and parse numbers or flags themselves. Implementing
 * Serializable lets the whole object be passed where Java serialization is needed, since every
 * field is a String or String array.
 */
package cn.sylarel.merchants.app.store.model.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

/**
 * Tells Jackson to drop any JSON key that has no matching property, rather than failing the whole
 * read. The server can then add fields without breaking parsing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class FatoryInfoPageBenResponse implements Serializable {
    /**
     * The coordinates field carries only a Gson annotation and is private, so Jackson finds the
     * "coordinates" property through this public getter and the setter below. Removing this pair
     * would stop Jackson from reading or writing the value.
     */
    public String getCoordinates() {
        return coordinates;
    }

    public void setCoordinates(String coordinates) {
        this.coordinates = coordinates;
    }

    public String getFactoryNameEn() {
        return factoryNameEn;
    }

    public void setFactoryNameEn(String factoryNameEn) {
        this.factoryNameEn = factoryNameEn;
    }

    public String getVideoUploadRange() {
        return videoUploadRange;
    }

    public void setVideoUploadRange(String videoUploadRange) {
        this.videoUploadRange = videoUploadRange;
    }

    @JsonProperty("address")
    private String address;

    @JsonProperty("addressStr")
    private String addressStr;

    @JsonProperty("area")
    private String area;

    @JsonProperty("businessLicense")
    private String businessLicense;

    @JsonProperty("city")
    private String city;

    @JsonProperty("companyArea")
    private String companyArea;

    @JsonProperty("completeCooperationInfo")
    private String completeCooperationInfo;

    @JsonProperty("completeOverviewInfo")
    private String completeOverviewInfo;

    @JsonProperty("completeQualificationInfo")
    private String completeQualificationInfo;

    @JsonProperty("crossCommerce")
    private String crossCommerce;

    /**
     * Counts, rates and amounts such as this one are stored as strings. A JSON number like 120
     * arrives as the text "120", and any arithmetic needs an explicit parse by the caller.
     */
    @JsonProperty("employeeNum")
    private String employeeNum;

    @JsonProperty("establishTime")
    private String establishTime;

    @JsonProperty("exportArea")
    private String exportArea;

    @JsonProperty("factoryAddress")
    private String factoryAddress;

    @JsonProperty("factoryHead")
    private String factoryHead;

    @JsonProperty("factoryId")
    private String factoryId;

    @JsonProperty("factoryIntroduction")
    private String factoryIntroduction;

    @JsonProperty("factoryName")
    private String factoryName;

    @JsonProperty("foreignOrder")
    private String foreignOrder;

    @JsonProperty("mgrPeriod")
    private String mgrPeriod;

    @JsonProperty("oemMinimum")
    private String oemMinimum;

    @JsonProperty("oemProduction")
    private String oemProduction;

    @JsonProperty("praiseRate")
    private String praiseRate;

    @JsonProperty("processingCustom")
    private String processingCustom;

    @JsonProperty("processingEquipment")
    private String processingEquipment;

    @JsonProperty("processingMinimum")
    private String processingMinimum;

    @JsonProperty("processingMode")
    private String processingMode;

    /**
     * Typed as an array, so the payload must give a JSON array of strings here. A bare string
     * would not bind, unlike qualificationPics, which is read as a single string.
     */
    @JsonProperty("promotionalPics")
    private String[] promotionalPics;

    @JsonProperty("promotionalVideo")
    private String promotionalVideo;

    @JsonProperty("prov")
    private String prov;

    @JsonProperty("proxyBrand")
    private String proxyBrand;

    /**
     * Kept as one string even though its name is plural. Any splitting into several pictures is
     * left to the caller.
     */
    @JsonProperty("qualificationPics")
    private String qualificationPics;

    @JsonProperty("shopId")
    private String shopId;

    @JsonProperty("supportClosing")
    private String supportClosing;

    @JsonProperty("sysCates")
    private String sysCates;

    @JsonProperty("tradeAmount")
    private String tradeAmount;

    @JsonProperty("vatInvoice")
    private String vatInvoice;

    @JsonProperty("vatInvoiceRate")
    private String vatInvoiceRate;

    @JsonProperty("vipIcon")
    private String vipIcon;
    /**
     * This is the only field annotated for Gson alone. Jackson reaches it through the accessors at
     * the top of the class, and Gson reads the key "coordinates" directly into the field.
     */
    @SerializedName("coordinates")
    private String coordinates;

    @JsonProperty("factoryNameEn")
    private String factoryNameEn;
    @JsonProperty("videoUploadRange")
    private String videoUploadRange;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddressStr() {
        return addressStr;
    }

    public void setAddressStr(String addressStr) {
        this.addressStr = addressStr;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getBusinessLicense() {
        return businessLicense;
    }

    public void setBusinessLicense(String businessLicense) {
        this.businessLicense = businessLicense;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCompanyArea() {
        return companyArea;
    }

    public void setCompanyArea(String companyArea) {
        this.companyArea = companyArea;
    }

    public String getCompleteCooperationInfo() {
        return completeCooperationInfo;
    }

    public void setCompleteCooperationInfo(String completeCooperationInfo) {
        this.completeCooperationInfo = completeCooperationInfo;
    }

    public String getCompleteOverviewInfo() {
        return completeOverviewInfo;
    }

    public void setCompleteOverviewInfo(String completeOverviewInfo) {
        this.completeOverviewInfo = completeOverviewInfo;
    }

    public String getCompleteQualificationInfo() {
        return completeQualificationInfo;
    }

    public void setCompleteQualificationInfo(String completeQualificationInfo) {
        this.completeQualificationInfo = completeQualificationInfo;
    }

    public String getCrossCommerce() {
        return crossCommerce;
    }

    public void setCrossCommerce(String crossCommerce) {
        this.crossCommerce = crossCommerce;
    }

    public String getEmployeeNum() {
        return employeeNum;
    }

    public void setEmployeeNum(String employeeNum) {
        this.employeeNum = employeeNum;
    }

    public String getEstablishTime() {
        return establishTime;
    }

    public void setEstablishTime(String establishTime) {
        this.establishTime = establishTime;
    }

    public String getExportArea() {
        return exportArea;
    }

    public void setExportArea(String exportArea) {
        this.exportArea = exportArea;
    }

    public String getFactoryAddress() {
        return factoryAddress;
    }

    public void setFactoryAddress(String factoryAddress) {
        this.factoryAddress = factoryAddress;
    }

    public String getFactoryHead() {
        return factoryHead;
    }

    public void setFactoryHead(String factoryHead) {
        this.factoryHead = factoryHead;
    }

    public String getFactoryId() {
        return factoryId;
    }

    public void setFactoryId(String factoryId) {
        this.factoryId = factoryId;
    }

    public String getFactoryIntroduction() {
        return factoryIntroduction;
    }

    public void setFactoryIntroduction(String factoryIntroduction) {
        this.factoryIntroduction = factoryIntroduction;
    }

    public String getFactoryName() {
        return factoryName;
    }

    public void setFactoryName(String factoryName) {
        this.factoryName = factoryName;
    }

    public String getForeignOrder() {
        return foreignOrder;
    }

    public void setForeignOrder(String foreignOrder) {
        this.foreignOrder = foreignOrder;
    }

    public String getMgrPeriod() {
        return mgrPeriod;
    }

    public void setMgrPeriod(String mgrPeriod) {
        this.mgrPeriod = mgrPeriod;
    }

    public String getOemMinimum() {
        return oemMinimum;
    }

    public void setOemMinimum(String oemMinimum) {
        this.oemMinimum = oemMinimum;
    }

    public String getOemProduction() {
        return oemProduction;
    }

    public void setOemProduction(String oemProduction) {
        this.oemProduction = oemProduction;
    }

    public String getPraiseRate() {
        return praiseRate;
    }

    public void setPraiseRate(String praiseRate) {
        this.praiseRate = praiseRate;
    }

    public String getProcessingCustom() {
        return processingCustom;
    }

    public void setProcessingCustom(String processingCustom) {
        this.processingCustom = processingCustom;
    }

    public String getProcessingEquipment() {
        return processingEquipment;
    }

    public void setProcessingEquipment(String processingEquipment) {
        this.processingEquipment = processingEquipment;
    }

    public String getProcessingMinimum() {
        return processingMinimum;
    }

    public void setProcessingMinimum(String processingMinimum) {
        this.processingMinimum = processingMinimum;
    }

    public String getProcessingMode() {
        return processingMode;
    }

    public void setProcessingMode(String processingMode) {
        this.processingMode = processingMode;
    }

    /**
     * Returns the stored array itself, not a copy. Writing into it changes this response object
     * too.
     */
    public String[] getPromotionalPics() {
        return promotionalPics;
    }

    /**
     * Keeps the caller's array reference as given. Later changes the caller makes to that array
     * show through getPromotionalPics, and passing null clears the value.
     */
    public void setPromotionalPics(String[] promotionalPics) {
        this.promotionalPics = promotionalPics;
    }

    public String getPromotionalVideo() {
        return promotionalVideo;
    }

    public void setPromotionalVideo(String promotionalVideo) {
        this.promotionalVideo = promotionalVideo;
    }

    public String getProv() {
        return prov;
    }

    public void setProv(String prov) {
        this.prov = prov;
    }

    public String getProxyBrand() {
        return proxyBrand;
    }

    public void setProxyBrand(String proxyBrand) {
        this.proxyBrand = proxyBrand;
    }

    public String getQualificationPics() {
        return qualificationPics;
    }

    public void setQualificationPics(String qualificationPics) {
        this.qualificationPics = qualificationPics;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getSupportClosing() {
        return supportClosing;
    }

    public void setSupportClosing(String supportClosing) {
        this.supportClosing = supportClosing;
    }

    public String getSysCates() {
        return sysCates;
    }

    public void setSysCates(String sysCates) {
        this.sysCates = sysCates;
    }

    public String getTradeAmount() {
        return tradeAmount;
    }

    public void setTradeAmount(String tradeAmount) {
        this.tradeAmount = tradeAmount;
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

    public String getVipIcon() {
        return vipIcon;
    }

    public void setVipIcon(String vipIcon) {
        this.vipIcon = vipIcon;
    }
}
