/*
 * Holds the detail of one deposit payment: the item it secures, the deposit's amount and status,
 * its payment, refund and transfer times, and the payer's and receiver's bank details. Jackson
 * fills the private fields from JSON keys of the same names through the field annotations. The
 * getters and setters give other code access. No method computes or checks anything, so each value
 * comes back exactly as it was bound or last set. Money and times stay strings, and the four
 * code-like fields are primitive ints.
 */
package cn.sylarel.merchants.app.yiqipai.model.response;

import cn.sylarel.lib.base.model.request.IRequest;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class YiQiPaiBondDetailResponse implements IRequest, Serializable {


    /**
     * deductTime : 扣款时间
     * depositAmount : 保证金金额
     * depositStatus : 保证金状态
     * gray : 是否灰度店铺
     * itemId : 拍品ID
     * itemPic : 拍品图片
     * itemStatus : 拍品状态
     * itemTitle : 拍品标题
     * orderNo : 缴纳保证金支付单号
     * payLimitTime : 用户支付时限
     * payTime : 保证金支付时间
     * payType : 支付方式
     * payerBankCardNo : 付款人银行卡号
     * payerBankCityStr : 付款人银行卡开户行城市
     * payerBankName : 付款人银行名称
     * payerBankProvStr : 付款人银行卡所在省份
     * payerName : 付款人姓名
     * receiverAcc : 收款账号
     * receiverBankBranchNo : 收款账户行号
     * receiverBankName : 收款银行名称
     * receiverName : 收款账户名称
     * remark : 付款说明
     * returnTime : 保证金退还时间
     * transferTime : 财务到账时间
     */

    @JsonProperty("deductTime")
    private String deductTime;
    /**
     * The amount is kept as the text the server sent, so a value such as "100.00" keeps both
     * decimals and is never rounded. Any arithmetic needs an explicit conversion by the caller.
     */
    @JsonProperty("depositAmount")
    private String depositAmount;
    /**
     * This is a primitive int. When the key is missing, or null under Jackson's default settings,
     * the field stays 0, so a status of 0 cannot be told apart from an absent one.
     */
    @JsonProperty("depositStatus")
    private int depositStatus;
    /**
     * This is an integer flag, not a boolean. Any integer the JSON carries is stored unchanged,
     * and absence reads as 0.
     */
    @JsonProperty("gray")
    private int gray;
    @JsonProperty("itemId")
    private String itemId;
    @JsonProperty("itemPic")
    private String itemPic;
    /**
     * The same 0-on-absence rule as the deposit status applies here. The code is passed through
     * without mapping.
     */
    @JsonProperty("itemStatus")
    private int itemStatus;
    @JsonProperty("itemTitle")
    private String itemTitle;
    @JsonProperty("orderNo")
    private String orderNo;
    /**
     * Times such as this one are plain strings with no format check, so comparing or ordering them
     * needs parsing first.
     */
    @JsonProperty("payLimitTime")
    private String payLimitTime;
    @JsonProperty("payTime")
    private String payTime;
    /**
     * This is another int code with the 0-on-absence rule, and no enum restricts its values.
     */
    @JsonProperty("payType")
    private int payType;
    /**
     * Kept as a string, so a card number that begins with 0 keeps that digit, which a numeric type
     * would drop.
     */
    @JsonProperty("payerBankCardNo")
    private String payerBankCardNo;
    @JsonProperty("payerBankCityStr")
    private String payerBankCityStr;
    @JsonProperty("payerBankName")
    private String payerBankName;
    @JsonProperty("payerBankProvStr")
    private String payerBankProvStr;
    @JsonProperty("payerName")
    private String payerName;
    /**
     * The receiver fields are independent strings. Nothing ties them together or checks that all
     * of them are present.
     */
    @JsonProperty("receiverAcc")
    private String receiverAcc;
    @JsonProperty("receiverBankBranchNo")
    private String receiverBankBranchNo;
    @JsonProperty("receiverBankName")
    private String receiverBankName;
    @JsonProperty("receiverName")
    private String receiverName;
    @JsonProperty("remark")
    private String remark;
    @JsonProperty("returnTime")
    private String returnTime;
    @JsonProperty("transferTime")
    private String transferTime;

    /**
     * Jackson pairs this getter with the annotated field through the derived name deductTime, so
     * serializing writes that key once, not twice. Every getter below pairs with its field by name
     * in the same way.
     */
    public String getDeductTime() {
        return deductTime;
    }

    /**
     * Setters store whatever they are given, null included, with no validation.
     */
    public void setDeductTime(String deductTime) {
        this.deductTime = deductTime;
    }

    public String getDepositAmount() {
        return depositAmount;
    }

    public void setDepositAmount(String depositAmount) {
        this.depositAmount = depositAmount;
    }

    /**
     * Returns 0 both for an explicit zero and for a status the JSON never supplied.
     */
    public int getDepositStatus() {
        return depositStatus;
    }

    public void setDepositStatus(int depositStatus) {
        this.depositStatus = depositStatus;
    }

    public int getGray() {
        return gray;
    }

    public void setGray(int gray) {
        this.gray = gray;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemPic() {
        return itemPic;
    }

    public void setItemPic(String itemPic) {
        this.itemPic = itemPic;
    }

    public int getItemStatus() {
        return itemStatus;
    }

    public void setItemStatus(int itemStatus) {
        this.itemStatus = itemStatus;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getPayLimitTime() {
        return payLimitTime;
    }

    public void setPayLimitTime(String payLimitTime) {
        this.payLimitTime = payLimitTime;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getPayerBankCardNo() {
        return payerBankCardNo;
    }

    public void setPayerBankCardNo(String payerBankCardNo) {
        this.payerBankCardNo = payerBankCardNo;
    }

    public String getPayerBankCityStr() {
        return payerBankCityStr;
    }

    public void setPayerBankCityStr(String payerBankCityStr) {
        this.payerBankCityStr = payerBankCityStr;
    }

    public String getPayerBankName() {
        return payerBankName;
    }

    public void setPayerBankName(String payerBankName) {
        this.payerBankName = payerBankName;
    }

    public String getPayerBankProvStr() {
        return payerBankProvStr;
    }

    public void setPayerBankProvStr(String payerBankProvStr) {
        this.payerBankProvStr = payerBankProvStr;
    }

    public String getPayerName() {
        return payerName;
    }

    public void setPayerName(String payerName) {
        this.payerName = payerName;
    }

    public String getReceiverAcc() {
        return receiverAcc;
    }

    public void setReceiverAcc(String receiverAcc) {
        this.receiverAcc = receiverAcc;
    }

    public String getReceiverBankBranchNo() {
        return receiverBankBranchNo;
    }

    public void setReceiverBankBranchNo(String receiverBankBranchNo) {
        this.receiverBankBranchNo = receiverBankBranchNo;
    }

    public String getReceiverBankName() {
        return receiverBankName;
    }

    public void setReceiverBankName(String receiverBankName) {
        this.receiverBankName = receiverBankName;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getReturnTime() {
        return returnTime;
    }

    public void setReturnTime(String returnTime) {
        this.returnTime = returnTime;
    }

    public String getTransferTime() {
        return transferTime;
    }

    /**
     * When adding a property, follow this class's pattern: an annotated private field plus a
     * getter and setter pair.
     */
    public void setTransferTime(String transferTime) {
        this.transferTime = transferTime;
    }
}
