/*
 * Carries a merchant's subject-authentication data: organization and business-license details, the
 * legal representative's identity document, the bank settlement account, contact details, and the
 * fields applicationStatus, message and deadline. Every field is a String bound by @SerializedName
 * to a key of the same spelling. Each field has a getter and setter with no checks, so coded
 * values such as "0" and "1" stay as text. The rules that tie fields together in the table above
 * are not enforced by this class. The class implements IRequest, so an instance can be passed to
 * any code that is typed on that interface.
 */
package cn.sylarel.merchants.app.store.model.response;

import cn.sylarel.lib.base.model.request.IRequest;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 店铺-主体认证
 */
@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class SubjectAuthenticationResponse implements IRequest {
    /**
     * organizationType	Y	String	组织机构类代码	string(1)	1-统一社会信用代码，0-营业执照编码
     * businessLicenseCopy	Y	String	营业执照图像文件	string(128)	使用/file/saveMaPic返回的图像文件路径
     * businessLicenseNumber	Y	String	统一社会信用代码/营业执照号码	string(50)	根据organizationType的代码含义确定统一社会信用代码或营业执照编码
     * merchantName	Y	String	商户名	string(50)	营业执照、统一社会信用代码所显示的企业、商户名称
     * businessTime	Y	String	营业执照有效期	string(50)	如：2016-1-1~2017-1-1 或者2017-1-1或者长期
     * companyAddress	Y	String	企业经营地址	string(256)
     * organizationCertNumber	Y	String	组织机构代码	string(50)
     * organizationCertsTimeValid	Y	String	组织机构代码证是否长期有效	string(1)	0否，1是
     * organizationCertValidTime	Y	String	组织机构代码证有效期	string(50)	若organizationCertsTimeValid为否，该字段必填；否则，该字段无意义
     * taxRegistrationCertNumber	Y	String	税务登记证号	string(50)
     * idDocType	Y	String	法人证件类型	string(5)	0身份证，1护照，2国家地区，3港澳台
     * idCardName	Y	String	法人姓名	string(100)
     * idCardNumber	Y	String	法人证件号	string(30)
     * idCardCopy	Y	String	法人证件图像文件	string(128)	使用/file/saveMaPic返回的图像文件路径
     * idCardNational	Y	String	法定代表人是否国籍	string(1)	1-是、2-境外法人
     * idCardAllValid	Y	String	法人证件是否长期有效	string(5)	0否，1是
     * idCardValidTime	Y	String	法人证件有效期	string(20)	时间戳(精度到秒)
     * bankAccountType	Y	String	开户账户类型	string(5)	1：对私账户 2:对公账户(国内测试2对公)
     * accountName	Y	String	开户名	string(100)
     * bankBranchName	Y	String	支行名称	string(256)	微账户本地路由用
     * bankBranchId	Y	String	AF支行编码	string(256)	微账户本地路由用
     * accountNumber	Y	String	银行账号	string(30)
     * mobilePhone	Y	String	手机号码	string(11)	银行收取
     * contactEmail	Y	String	联系邮箱	string(30)
     * accountBankCode	Y	String	开户银行	string(2）开户银行code（必须的字段)
     * merchantShortname	Y	String	商户简称	string(7)
     * marketExemptionType	N	String	子商市场编码(必填)	string(25)	子市场编码
     * settleAcctId	N	String	账户id	string(30)	结算户id，更新信息必传，不传则表示新增结算户
     * addWithdrawCard	Y	String	新增提现卡	0否，1是
     */
    @SerializedName("organizationType")
    private String organizationType;
    /**
     * organizationCertsTimeValid decides whether organizationCertValidTime means anything, but the
     * two are set separately, so clearing the flag leaves the old validity time in place.
     */
    @SerializedName("organizationCertNumber")
    private String organizationCertNumber;
    @SerializedName("organizationCertsTimeValid")
    private String organizationCertsTimeValid;
    @SerializedName("organizationCertValidTime")
    private String organizationCertValidTime;

    /**
     * Only the image path string is stored here; the image itself is handled elsewhere.
     */
    @SerializedName("businessLicenseCopy")
    private String businessLicenseCopy;
    /**
     * The length limits listed in the table, such as 50 characters here, are not checked by the
     * setter, so an over-long value reaches the server unchanged.
     */
    @SerializedName("businessLicenseNumber")
    private String businessLicenseNumber;
    @SerializedName("merchantName")
    private String merchantName;
    /**
     * businessTimeValid is not listed in the table above; it is a separate string from
     * businessTime, and changing one does not touch the other.
     */
    @SerializedName("businessTimeValid")
    private String businessTimeValid;
    /**
     * Kept as raw text so that every form the table allows fits in one field; code that reads it
     * must work out which form it holds before treating it as a date.
     */
    @SerializedName("businessTime")
    private String businessTime;
    @SerializedName("companyAddress")
    private String companyAddress;


    @SerializedName("taxRegistrationCertNumber")
    private String taxRegistrationCertNumber;

    /**
     * idDocType, idCardNational, idCardAllValid and bankAccountType are code strings. Compare them
     * as "1".equals(getIdCardAllValid()) so that a null from a missing key gives false instead of
     * throwing.
     */
    @SerializedName("idDocType")
    private String idDocType;
    @SerializedName("idCardName")
    private String idCardName;
    @SerializedName("idCardNumber")
    private String idCardNumber;
    @SerializedName("idCardCopy")
    private String idCardCopy;
    @SerializedName("idCardNational")
    private String idCardNational;
    @SerializedName("idCardAllValid")
    private String idCardAllValid;
    /**
     * The table gives this value in seconds, while Java time values are in milliseconds. After
     * Long.parseLong, multiply by 1000: for example, "1700000000" becomes 1700000000000 ms.
     */
    @SerializedName("idCardValidTime")
    private String idCardValidTime;


    /**
     * bankAccountType uses "1" and "2" as codes, not "0" and "1" like the other yes/no fields
     * here, so code that checks these fields must not assume the same coding for all of them.
     */
    @SerializedName("bankAccountType")
    private String bankAccountType;
    @SerializedName("accountBankCode")
    private String accountBankCode;
    @SerializedName("accountName")
    private String accountName;
    @SerializedName("bankBranchId")
    private String bankBranchId;
    /**
     * accountNumber and idCardNumber stay as strings so that leading zeros and long digit runs
     * survive; converting them to numbers would change or overflow them.
     */
    @SerializedName("accountNumber")
    private String accountNumber;
    @SerializedName("bankBranchName")
    private String bankBranchName;

    /**
     * mobilePhone and contactEmail are stored without any format check; any validation has to
     * happen before the setters are called.
     */
    @SerializedName("mobilePhone")
    private String mobilePhone;
    @SerializedName("contactEmail")
    private String contactEmail;
    @SerializedName("merchantShortname")
    private String merchantShortname;

    /**
     * marketExemptionType holds a submarket code, not a type enum; it is passed through as given.
     */
    @SerializedName("marketExemptionType")
    private String marketExemptionType;

    /**
     * addWithdrawCard is "0" or "1" as text, and null when it was never set.
     */
    @SerializedName("addWithdrawCard")
    private String addWithdrawCard;

    /**
     * applicationStatus, message and deadline are not listed in the table above; this class reads
     * and writes them like the other fields and gives them no meaning of its own.
     */
    @SerializedName("applicationStatus")
    private String applicationStatus;
    @SerializedName("message")
    private String message;
    /**
     * If this object is written by a Gson instance with default settings, a null settleAcctId is
     * left out of the JSON entirely, which the table treats as adding a new settlement account
     * rather than updating one.
     */
    @SerializedName("settleAcctId")
    private String settleAcctId;

    @SerializedName("deadline")
    private String deadline;

    /**
     * Every getter and setter below reads or writes one field directly, with no trimming,
     * conversion or validation.
     */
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

    public  String getAccountNumber() {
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

    public String getMarketExemptionType() {
        return marketExemptionType;
    }

    public void setMarketExemptionType(String marketExemptionType) {
        this.marketExemptionType = marketExemptionType;
    }

    public String getAddWithdrawCard() {
        return addWithdrawCard;
    }

    public void setAddWithdrawCard(String addWithdrawCard) {
        this.addWithdrawCard = addWithdrawCard;
    }

    public String getApplicationStatus() {
        return applicationStatus;
    }

    public void setApplicationStatus(String applicationStatus) {
        this.applicationStatus = applicationStatus;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSettleAcctId() {
        return settleAcctId;
    }

    public void setSettleAcctId(String settleAcctId) {
        this.settleAcctId = settleAcctId;
    }

    public String getDeadline() {
        return deadline;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }
}
