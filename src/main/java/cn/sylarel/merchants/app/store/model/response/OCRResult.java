/*
 * Gson-mapped holder of ten string fields: an account number, a business licence number, business
 * start and end times, a company address, generic start and end times, an ID card name and number,
 * and a merchant name. No field is parsed, trimmed or validated, and each key missing from the
 * JSON leaves its field null.
 */
package cn.sylarel.merchants.app.store.model.response;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class OCRResult implements Serializable {
    /**
     * Number-like values are kept as strings, so leading zeros and any letters survive. For
     * example "0012X" stays "0012X", whereas an int field could not hold it at all.
     */
    @SerializedName("accountNumber")
    private String accountNumber;
    @SerializedName("businessLicenseNumber")
    private String businessLicenseNumber;
    /**
     * The business start and end times and the generic startTime and endTime are four separate
     * keys. Filling one pair never fills the other.
     */
    @SerializedName("businessTimeEnd")
    private String businessTimeEnd;
    @SerializedName("businessTimeStart")
    private String businessTimeStart;
    @SerializedName("companyAddress")
    private String companyAddress;
    @SerializedName("endTime")
    private String endTime;
    @SerializedName("idCardName")
    private String idCardName;
    /**
     * A string for the same reason as accountNumber. Any length or checksum rule must be applied
     * by the caller.
     */
    @SerializedName("idCardNumber")
    private String idCardNumber;
    @SerializedName("merchantName")
    private String merchantName;
    @SerializedName("startTime")
    private String startTime;

    public String getAccountNumber() {
        return accountNumber;
    }

    /**
     * Each setter overwrites its field without checks, so a null argument simply clears the value.
     */
    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getBusinessLicenseNumber() {
        return businessLicenseNumber;
    }

    public void setBusinessLicenseNumber(String businessLicenseNumber) {
        this.businessLicenseNumber = businessLicenseNumber;
    }

    public String getBusinessTimeEnd() {
        return businessTimeEnd;
    }

    public void setBusinessTimeEnd(String businessTimeEnd) {
        this.businessTimeEnd = businessTimeEnd;
    }

    public String getBusinessTimeStart() {
        return businessTimeStart;
    }

    public void setBusinessTimeStart(String businessTimeStart) {
        this.businessTimeStart = businessTimeStart;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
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

    public String getMerchantName() {
        return merchantName;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
