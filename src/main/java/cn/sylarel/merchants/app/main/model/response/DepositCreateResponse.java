/*
 * Receives the result of creating a deposit order. It holds the amount, order number and pay type,
 * the refund payer's bank details, and the account a transfer should go to. Every value except
 * payType is a String, so amounts and card numbers arrive as text. Unknown JSON keys are ignored.
 */
package cn.sylarel.merchants.app.main.model.response;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class DepositCreateResponse implements Serializable {
    @JsonProperty("amount")
    public String amount ;//保証金金额
    @JsonProperty("orderNo")
    public String orderNo ;//订单号
    /**
     * payType is boxed, so it stays null when the key is missing.
     */
    @JsonProperty("payType")
    public Integer payType ;
    @JsonProperty("payerBankCityStr")
    public String payerBankCityStr;//	退款缴纳人的银行城市字符串
    @JsonProperty("payerBankName")
    public String payerBankName;//退款缴纳人的银行名称
    @JsonProperty("payerBankNo")
    public String payerBankNo;//退款缴纳人的银行卡号
    @JsonProperty("payerBankProvStr")
    public String payerBankProvStr;//退款缴纳人的银行省份字符串
    @JsonProperty("payerName")
    public String payerName ;//退款缴纳人的姓名
    @JsonProperty("receiverAcc")
    public String receiverAcc ;//转账接收者账号
    @JsonProperty("receiverBankBranchNo")
    public String receiverBankBranchNo ;//转账接收者支行

    @JsonProperty("receiverBankName")
    public String receiverBankName ;//转账接收者开户行
    @JsonProperty("receiverName")
    public String receiverName ;//转账接收者户名
}
