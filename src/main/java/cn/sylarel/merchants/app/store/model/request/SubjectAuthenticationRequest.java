/*
 * Bundles a subject's authentication details into one IRequest bean for Gson to serialize. These
 * cover business licence, organization and tax certificates, an identity card, a bank account, and
 * contact data with an SMS code. Every field is a String keyed by its @SerializedName. Only
 * idCardAllValid and bankAccountType start with a value, so a request built without their setters
 * still sends those defaults. Several values come as a long-term flag paired with a date; the
 * class stores each side independently and never checks that they agree.
 */
package cn.sylarel.merchants.app.store.model.request;

import cn.sylarel.lib.base.model.request.IRequest;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class SubjectAuthenticationRequest implements IRequest {
    @SerializedName("organizationType")
    private String organizationType;//企业单位类型
    /**
     * addWithdrawCard is a String with no default, so whatever it signals is sent as text and
     * stays null until set.
     */
    @SerializedName("addWithdrawCard")
    private String addWithdrawCard;
    @SerializedName("businessLicenseCopy")
    private String businessLicenseCopy;//营业执照url
    @SerializedName("businessLicenseNumber")
    private String businessLicenseNumber;//营业执照号
    @SerializedName("merchantName")
    private String merchantName;//营业执照上的名称
    /**
     * businessTimeValid and businessTime form a pair, but each is set and sent separately.
     * Switching the flag to long-term leaves any earlier businessTime in place unless the caller
     * sets it to null.
     */
    @SerializedName("businessTimeValid")
    private String businessTimeValid;//营业期限

    @SerializedName("businessTime")
    private String businessTime;//营业期限,非长期的时间
    @SerializedName("companyAddress")
    private String companyAddress;//注册地址
    @SerializedName("organizationCertNumber")
    private String organizationCertNumber;//组织机构号码。
    /**
     * organizationCertsTimeValid and organizationCertValidTime follow the same flag-and-date
     * pairing; no code ties one to the other.
     */
    @SerializedName("organizationCertsTimeValid")
    private String organizationCertsTimeValid;//组织机构证是否长期
    @SerializedName("organizationCertValidTime")
    private String organizationCertValidTime;//组织机构证有效日期
    @SerializedName("taxRegistrationCertNumber")
    private String taxRegistrationCertNumber;//税务登记号码
    /**
     * No method here reads idDocType to choose or check the idCard fields that follow; all are
     * sent as they are.
     */
    @SerializedName("idDocType")
    private String idDocType;//证件类型
    @SerializedName("idCardName")
    private String idCardName;//身份证姓名
    @SerializedName("idCardNumber")
    private String idCardNumber;//身份证号码
    @SerializedName("idCardCopy")
    private String idCardCopy;//身份证人像面url
    @SerializedName("idCardNational")
    private String idCardNational;//身份证国徽面url
    /**
     * The initializer runs on every new instance, so "0" is sent unless setIdCardAllValid replaces
     * it. Like the other flags it is text, so it must be given as a string, not a boolean.
     */
    @SerializedName("idCardAllValid")
    private String idCardAllValid = "0";//身份证是否长期有效 默认不是
    /**
     * idCardValidTime pairs with idCardAllValid, but neither setter touches the other, so both may
     * be sent together.
     */
    @SerializedName("idCardValidTime")
    private String idCardValidTime;//身份证有效期
    /**
     * Initialized to "2", so a request built without setBankAccountType sends that value.
     */
    @SerializedName("bankAccountType")
    private String bankAccountType = "2";//银行卡账户类型 默认对私
    /**
     * accountNumber, accountBankName, accountBankCode, accountName, bankBranchName and
     * bankBranchId describe one account but are stored independently. None is derived from
     * another, and a mismatch is not caught here.
     */
    @SerializedName("accountNumber")
    private String accountNumber;//银行账号
    @SerializedName("accountBankName")
    private String accountBankName;//账户银行名称
    @SerializedName("accountBankCode")
    private String accountBankCode;//账户银行代码
    @SerializedName("accountName")
    private String accountName;//银行账户名称
    @SerializedName("bankBranchName")
    private String bankBranchName;//银行分行名称
    @SerializedName("bankBranchId")
    private String bankBranchId;//分行号
    /**
     * mobilePhone and contactEmail are sent as given, with no format check.
     */
    @SerializedName("mobilePhone")
    private String mobilePhone;//手机号
    @SerializedName("contactEmail")
    private String contactEmail;//邮箱
    @SerializedName("code")
    private String code;//短信验证码
    @SerializedName("merchantShortname")
    private String merchantShortname;//商户简称
    /**
     * marketExemptionType has no default, so it stays null until the caller picks a value; nothing
     * here checks it.
     */
    @SerializedName("marketExemptionType")
    private String marketExemptionType;//此字段用来存储是否免收市场运营费类型
    public String getOrganizationType() {
        return organizationType;
    }

    public void setOrganizationType(String organizationType) {
        this.organizationType = organizationType;
    }

    public String getBusinessLicenseCopy() {
        return businessLicenseCopy;
    }

    public void setBusinessLicenseCopy(String businessLicenseCopy) {
        this.businessLicenseCopy = businessLicenseCopy;
    }

    public String getBusinessLicenseNumber() {
        return businessLicenseNumber;
    }

    public void setBusinessLicenseNumber(String businessLicenseNumber) {
        this.businessLicenseNumber = businessLicenseNumber;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getBusinessTimeValid() {
        return businessTimeValid;
    }

    public void setBusinessTimeValid(String businessTimeValid) {
        this.businessTimeValid = businessTimeValid;
    }

    public String getBusinessTime() {
        return businessTime;
    }

    public void setBusinessTime(String businessTime) {
        this.businessTime = businessTime;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public String getOrganizationCertNumber() {
        return organizationCertNumber;
    }

    public void setOrganizationCertNumber(String organizationCertNumber) {
        this.organizationCertNumber = organizationCertNumber;
    }

    public String getOrganizationCertsTimeValid() {
        return organizationCertsTimeValid;
    }

    public void setOrganizationCertsTimeValid(String organizationCertsTimeValid) {
        this.organizationCertsTimeValid = organizationCertsTimeValid;
    }

    public String getOrganizationCertValidTime() {
        return organizationCertValidTime;
    }

    public void setOrganizationCertValidTime(String organizationCertValidTime) {
        this.organizationCertValidTime = organizationCertValidTime;
    }

    public String getTaxRegistrationCertNumber() {
        return taxRegistrationCertNumber;
    }

    public void setTaxRegistrationCertNumber(String taxRegistrationCertNumber) {
        this.taxRegistrationCertNumber = taxRegistrationCertNumber;
    }

    public String getIdDocType() {
        return idDocType;
    }

    public void setIdDocType(String idDocType) {
        this.idDocType = idDocType;
    }

    public String getIdCardName() {
        return idCardName;
    }

    public void setIdCardName(String idCardName) {
        this.idCardName = idCardName;
    }

    public String getIdCardNumber() {
        return idCardNumber;
    }

    public void setIdCardNumber(String idCardNumber) {
        this.idCardNumber = idCardNumber;
    }

    public String getIdCardCopy() {
        return idCardCopy;
    }

    public void setIdCardCopy(String idCardCopy) {
        this.idCardCopy = idCardCopy;
    }

    public String getIdCardNational() {
        return idCardNational;
    }

    public void setIdCardNational(String idCardNational) {
        this.idCardNational = idCardNational;
    }

    public String getIdCardAllValid() {
        return idCardAllValid;
    }

    public void setIdCardAllValid(String idCardAllValid) {
        this.idCardAllValid = idCardAllValid;
    }

    public String getIdCardValidTime() {
        return idCardValidTime;
    }

    public void setIdCardValidTime(String idCardValidTime) {
        this.idCardValidTime = idCardValidTime;
    }

    public String getBankAccountType() {
        return bankAccountType;
    }

    /**
     * Accepts any string, including null, and replaces the "2" default.
     */
    public void setBankAccountType(String bankAccountType) {
        this.bankAccountType = bankAccountType;
    }

    public String getAccountBankCode() {
        return accountBankCode;
    }

    public void setAccountBankCode(String accountBankCode) {
        this.accountBankCode = accountBankCode;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getBankBranchId() {
        return bankBranchId;
    }

    public void setBankBranchId(String bankBranchId) {
        this.bankBranchId = bankBranchId;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getBankBranchName() {
        return bankBranchName;
    }

    public void setBankBranchName(String bankBranchName) {
        this.bankBranchName = bankBranchName;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getContactEmail() {
        return contactEmail;
    }

    public void setContactEmail(String contactEmail) {
        this.contactEmail = contactEmail;
    }

    public String getMerchantShortname() {
        return merchantShortname;
    }

    public void setMerchantShortname(String merchantShortname) {
        this.merchantShortname = merchantShortname;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMarketExemptionType() {
        return marketExemptionType;
    }

    public void setMarketExemptionType(String marketExemptionType) {
        this.marketExemptionType = marketExemptionType;
    }

    public String getAccountBankName() {
        return accountBankName;
    }

    public void setAccountBankName(String accountBankName) {
        this.accountBankName = accountBankName;
    }

    public String getAddWithdrawCard() {
        return addWithdrawCard;
    }

    public void setAddWithdrawCard(String addWithdrawCard) {
        this.addWithdrawCard = addWithdrawCard;
    }
}
