/*
 * Gathers a factory profile into one IRequest bean for Gson to serialize: name, images, address,
 * scale, processing and export options, invoice options and certificates. Each field's JSON key
 * comes from its @SerializedName, and the key id is backed by factoryId, which two getter/setter
 * pairs share. The yes/no options are primitive ints, so they appear in the JSON even when unset.
 * The other values are Strings or lists that stay null until set. Nothing is parsed, checked or
 * copied, and every setter stores exactly what it is given.
 */
package cn.sylarel.merchants.app.store.model.request;

import cn.sylarel.lib.base.model.request.IRequest;
import cn.sylarel.merchants.app.store.model.response.SubjectQualificationResponse;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class FactoryInfoRequest implements IRequest {
    /**
     * The Java name factoryId differs from its JSON key id. getFactoryId/setFactoryId and
     * getId/setId all read and write this one field, so the last value set through either pair is
     * the one sent.
     */
    @SerializedName("id")
    private String factoryId;// 主键
    @SerializedName("shopId")
    private String shopId;// 用户的工厂店铺Id
    @SerializedName("factoryName")
    private String factoryName;// 工厂名称
    @SerializedName("factoryHead")
    private String factoryHead;// 工厂Head图
    @SerializedName("factoryIntroduction")
    private String factoryIntroduction;// 工厂简介
    @SerializedName("prov")
    private String prov;// 地址：省
    @SerializedName("city")
    private String city;// 地址：市
    @SerializedName("area")
    private String area;// 地址：区
    @SerializedName("address")
    private String address;// 地址：详细字符
    /**
     * coordinates is a single String, so any coordinate pair must already be joined into one
     * string by the caller; no format is checked here.
     */
    @SerializedName("coordinates")
    private String coordinates;// 坐标
    @SerializedName("promotionalVideo")
    private String promotionalVideo;// 宣传片
    /**
     * Gson writes this as a JSON array of strings. The list is kept by reference, so later changes
     * the caller makes to it show up in the request.
     */
    @SerializedName("promotionalPics")
    private List<String> promotionalPics;// 宣传图list集合
    /**
     * employeeNum, establishTime, tradeAmount and companyArea look numeric or date-like but are
     * Strings. They are sent as JSON strings exactly as given, with no parsing or range check.
     */
    @SerializedName("employeeNum")
    private String employeeNum;// 员工人数
    @SerializedName("establishTime")
    private String establishTime;// 成立时间
    @SerializedName("tradeAmount")
    private String tradeAmount;// 年交易额
    @SerializedName("companyArea")
    private String companyArea;// 厂房面积
    @SerializedName("processingEquipment")
    private String processingEquipment;// 加工设备
    /**
     * supportClosing and the other yes/no fields (processingCustom, oemProduction, foreignOrder,
     * crossCommerce, vatInvoice) are primitive ints. They start at 0, and Gson writes them even
     * when never set, so an unset option is sent as 0 rather than left out. The class does not
     * limit them to any set of values.
     */
    @SerializedName("supportClosing")
    private int supportClosing;// 是否支持三包
    @SerializedName("proxyBrand")
    private String proxyBrand;// 代理品牌
    @SerializedName("exportArea")
    private String exportArea;// 出口地区
    @SerializedName("processingMode")
    private String processingMode;// 加工模式
    @SerializedName("processingCustom")
    private int processingCustom;// 是否配有对口加工及外贸公司
    /**
     * processingMinimum is a String sent apart from processingMode and processingCustom; no setter
     * here changes the others.
     */
    @SerializedName("processingMinimum")
    private String processingMinimum;// 加工起订量
    @SerializedName("oemProduction")
    private int oemProduction;// 是否可贴牌生产
    /**
     * oemMinimum and oemProduction are set and sent independently. Setting oemProduction to 0
     * leaves any earlier oemMinimum in place.
     */
    @SerializedName("oemMinimum")
    private String oemMinimum;// 贴牌起订量
    @SerializedName("foreignOrder")
    private int foreignOrder;// 是否可接外商订单
    @SerializedName("crossCommerce")
    private int crossCommerce;// 是否可跨境电商定制
    @SerializedName("vatInvoice")
    private int vatInvoice;// 是否可开增值税发票
    /**
     * vatInvoiceRate is a String kept apart from vatInvoice. No rate format is checked, and it is
     * sent whatever vatInvoice holds.
     */
    @SerializedName("vatInvoiceRate")
    private String vatInvoiceRate;// 增值税发票税率
    @SerializedName("businessLicense")
    private String businessLicense;// 营业执照文件名称
    @SerializedName("factoryNameEn")
    private String factoryNameEn;//工厂英文名称
    /**
     * Unlike promotionalPics, the certificates are SubjectQualificationResponse objects. Gson
     * writes each one as a nested JSON object using that class's own field mapping, and the list
     * is kept by reference.
     */
    @SerializedName("qualificationPics")
    private List<SubjectQualificationResponse> qualificationPics;//证书
    /**
     * type starts as null and takes any String; the class gives it no fixed set of values.
     */
    @SerializedName("type")
    private String type ;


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

    public String getFactoryId() {
        return factoryId;
    }

    public void setFactoryId(String factoryId) {
        this.factoryId = factoryId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Returns the same factoryId field as getFactoryId, matching the JSON key id.
     */
    public String getId() {
        return factoryId;
    }

    /**
     * Writes factoryId, so it overwrites anything set through setFactoryId, and vice versa.
     */
    public void setId(String factoryId) {
        this.factoryId = factoryId;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public String getFactoryName() {
        return factoryName;
    }

    public void setFactoryName(String factoryName) {
        this.factoryName = factoryName;
    }

    public String getFactoryHead() {
        return factoryHead;
    }

    public void setFactoryHead(String factoryHead) {
        this.factoryHead = factoryHead;
    }

    public String getFactoryIntroduction() {
        return factoryIntroduction;
    }

    public void setFactoryIntroduction(String factoryIntroduction) {
        this.factoryIntroduction = factoryIntroduction;
    }

    public String getProv() {
        return prov;
    }

    public void setProv(String prov) {
        this.prov = prov;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPromotionalVideo() {
        return promotionalVideo;
    }

    public void setPromotionalVideo(String promotionalVideo) {
        this.promotionalVideo = promotionalVideo;
    }

    public List<String> getPromotionalPics() {
        return promotionalPics;
    }

    /**
     * Keeps the caller's list itself, not a copy; passing null clears the pictures.
     */
    public void setPromotionalPics(List<String> promotionalPics) {
        this.promotionalPics = promotionalPics;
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

    public String getProcessingEquipment() {
        return processingEquipment;
    }

    public void setProcessingEquipment(String processingEquipment) {
        this.processingEquipment = processingEquipment;
    }

    /**
     * Returns the raw int; 0 here may mean either explicitly set to 0 or never set, and the class
     * cannot tell them apart.
     */
    public int getSupportClosing() {
        return supportClosing;
    }

    public void setSupportClosing(int supportClosing) {
        this.supportClosing = supportClosing;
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

    public int getProcessingCustom() {
        return processingCustom;
    }

    public void setProcessingCustom(int processingCustom) {
        this.processingCustom = processingCustom;
    }

    public String getProcessingMinimum() {
        return processingMinimum;
    }

    public void setProcessingMinimum(String processingMinimum) {
        this.processingMinimum = processingMinimum;
    }

    public int getOemProduction() {
        return oemProduction;
    }

    public void setOemProduction(int oemProduction) {
        this.oemProduction = oemProduction;
    }

    public String getOemMinimum() {
        return oemMinimum;
    }

    public void setOemMinimum(String oemMinimum) {
        this.oemMinimum = oemMinimum;
    }

    public int getForeignOrder() {
        return foreignOrder;
    }

    public void setForeignOrder(int foreignOrder) {
        this.foreignOrder = foreignOrder;
    }

    public int getCrossCommerce() {
        return crossCommerce;
    }

    public void setCrossCommerce(int crossCommerce) {
        this.crossCommerce = crossCommerce;
    }

    public int getVatInvoice() {
        return vatInvoice;
    }

    public void setVatInvoice(int vatInvoice) {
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

    public List<SubjectQualificationResponse> getQualificationPics() {
        return qualificationPics;
    }

    /**
     * Stores the given list reference directly; passing null clears the certificates.
     */
    public void setQualificationPics(List<SubjectQualificationResponse> qualificationPics) {
        this.qualificationPics = qualificationPics;
    }
}
