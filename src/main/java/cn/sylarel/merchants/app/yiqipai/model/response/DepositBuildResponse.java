/*
 * Flat Jackson-bound record of deposit, order, item, company, person and payer bank fields, all
 * public with no accessors, and unknown JSON keys are ignored. authCompany and authPerson are
 * boxed Double and stay null when absent. gray, onlinePay and status are primitive ints that read
 * as 0 when absent, so for those three a missing value cannot be told apart from a sent 0. deposit
 * is a String, so arithmetic on it needs parsing first.
 */
package cn.sylarel.merchants.app.yiqipai.model.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class DepositBuildResponse implements Serializable {

    @JsonProperty("authCompany")
    public Double authCompany;
    @JsonProperty("authPerson")
    public Double authPerson;
    @JsonProperty("busiLicNo")
    public String busiLicNo;
    @JsonProperty("companyName")
    public String companyName;
    @JsonProperty("createOrderToken")
    public String createOrderToken;
    @JsonProperty("deposit")
    public String deposit;
    @JsonProperty("gray")
    public int gray;
    @JsonProperty("idCardNo")
    public String idCardNo;
    @JsonProperty("itemId")
    public String itemId;
    @JsonProperty("itemPic")
    public String itemPic;
    @JsonProperty("itemTitle")
    public String itemTitle;
    @JsonProperty("link")
    public String link;
    @JsonProperty("onlinePay")
    public int onlinePay;
    @JsonProperty("orderNo")
    public String orderNo;
    @JsonProperty("payerBankCardNo")
    public String payerBankCardNo;
    @JsonProperty("payerBankCityStr")
    public String payerBankCityStr;
    @JsonProperty("payerBankName")
    public String payerBankName;
    @JsonProperty("payerBankProvStr")
    public String payerBankProvStr;
    @JsonProperty("payerName")
    public String payerName;
    @JsonProperty("personName")
    public String personName;
    @JsonProperty("phone")
    public String phone;
    @JsonProperty("status")
    public int status;
}
