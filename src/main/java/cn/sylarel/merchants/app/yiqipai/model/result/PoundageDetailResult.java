/*
 * Holds one detail record as a plain mutable bean, where each private field has its own getter and
 * setter that read or overwrite it directly, with no validation, conversion or cross-field checks.
 * The fields form groups for the item, the commission figures and identifiers, the payment, and
 * the payer and receiver bank details. Amounts, ratios and times are all kept as String, so
 * callers read back exactly the text the producer wrote. The two int fields read 0 until set, and
 * because no accessor depends on another, setters may be called in any order.
 */
package cn.sylarel.merchants.app.yiqipai.model.result;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class PoundageDetailResult {

    /**
     * Kept as text, so no parsing or time-zone handling happens here, and any ordering by time
     * must parse the value first.
     */
    private String payTime;
    private String itemId;
    /**
     * As a primitive int it reads 0 when never set, so a stored 0 cannot be told apart from a
     * missing value.
     */
    private int commissionPayType;//佣金支付类型
    private String itemDetailSkipLink;
    private String itemTitle;
    private String itemPic;
    private String commissionType;
    /**
     * This and finishAmount, softServiceFee and commissionAmount are stored verbatim, for example
     * "12.50". Nothing here keeps them consistent with each other, so any sum or difference must
     * be computed elsewhere after parsing.
     */
    private String amount;
    private String poundageLimitTime;
    private String softServiceFee;
    private String finishAmount;
    /**
     * Ratios are strings too, and no scale is fixed here, so this class cannot tell whether a
     * value is a percentage or a fraction.
     */
    private String softRatio;
    private String commissionAmount;
    private String commissionRatio;
    private String serviceNo;
    private String commissionNo;
    private String payType;
    private String remark;

    /**
     * The payer bank fields are independent of one another and are null until set, with no check
     * that a bank name matches a bank number or region.
     */
    private String payerName;
    private String payerBankName;
    private String payerBankNo;
    private String payerBankProvStr;
    private String payerBankCityStr;
    /**
     * The receiver fields follow the same rule, so a partly filled receiver is possible and
     * readers must handle null in any of them.
     */
    private String receiverBankName;
    private String receiverBankAcc;
    private String receiverName;
    private String receiverBankBranchNo;

    /**
     * Also a primitive int that defaults to 0, and this class gives its values no meaning of its
     * own.
     */
    private int gray;

    public String getItemId() {
        return itemId;
    }

    /**
     * Every setter stores the argument as given, so null, an empty string or untrimmed text passes
     * through unchanged.
     */
    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public int getCommissionPayType() {
        return commissionPayType;
    }

    public void setCommissionPayType(int commissionPayType) {
        this.commissionPayType = commissionPayType;
    }

    public String getItemDetailSkipLink() {
        return itemDetailSkipLink;
    }

    public void setItemDetailSkipLink(String itemDetailSkipLink) {
        this.itemDetailSkipLink = itemDetailSkipLink;
    }

    public String getItemTitle() {
        return itemTitle;
    }

    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
    }

    public String getItemPic() {
        return itemPic;
    }

    public void setItemPic(String itemPic) {
        this.itemPic = itemPic;
    }

    public String getCommissionType() {
        return commissionType;
    }

    public void setCommissionType(String commissionType) {
        this.commissionType = commissionType;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getPoundageLimitTime() {
        return poundageLimitTime;
    }

    public void setPoundageLimitTime(String poundageLimitTime) {
        this.poundageLimitTime = poundageLimitTime;
    }

    public String getSoftServiceFee() {
        return softServiceFee;
    }

    public void setSoftServiceFee(String softServiceFee) {
        this.softServiceFee = softServiceFee;
    }

    public String getFinishAmount() {
        return finishAmount;
    }

    public void setFinishAmount(String finishAmount) {
        this.finishAmount = finishAmount;
    }

    public String getSoftRatio() {
        return softRatio;
    }

    public void setSoftRatio(String softRatio) {
        this.softRatio = softRatio;
    }

    public String getCommissionAmount() {
        return commissionAmount;
    }

    public void setCommissionAmount(String commissionAmount) {
        this.commissionAmount = commissionAmount;
    }

    public String getCommissionRatio() {
        return commissionRatio;
    }

    public void setCommissionRatio(String commissionRatio) {
        this.commissionRatio = commissionRatio;
    }

    public String getServiceNo() {
        return serviceNo;
    }

    public void setServiceNo(String serviceNo) {
        this.serviceNo = serviceNo;
    }

    public String getCommissionNo() {
        return commissionNo;
    }

    public void setCommissionNo(String commissionNo) {
        this.commissionNo = commissionNo;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPayerName() {
        return payerName;
    }

    public void setPayerName(String payerName) {
        this.payerName = payerName;
    }

    public String getPayerBankName() {
        return payerBankName;
    }

    public void setPayerBankName(String payerBankName) {
        this.payerBankName = payerBankName;
    }

    public String getPayerBankNo() {
        return payerBankNo;
    }

    public void setPayerBankNo(String payerBankNo) {
        this.payerBankNo = payerBankNo;
    }

    public String getPayerBankProvStr() {
        return payerBankProvStr;
    }

    public void setPayerBankProvStr(String payerBankProvStr) {
        this.payerBankProvStr = payerBankProvStr;
    }

    public String getPayerBankCityStr() {
        return payerBankCityStr;
    }

    public void setPayerBankCityStr(String payerBankCityStr) {
        this.payerBankCityStr = payerBankCityStr;
    }

    /**
     * The payTime accessors sit apart from the field order, but this has no effect because each
     * accessor touches only its own field.
     */
    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getReceiverBankName() {
        return receiverBankName;
    }

    public void setReceiverBankName(String receiverBankName) {
        this.receiverBankName = receiverBankName;
    }

    public String getReceiverBankAcc() {
        return receiverBankAcc;
    }

    public void setReceiverBankAcc(String receiverBankAcc) {
        this.receiverBankAcc = receiverBankAcc;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getReceiverBankBranchNo() {
        return receiverBankBranchNo;
    }

    public void setReceiverBankBranchNo(String receiverBankBranchNo) {
        this.receiverBankBranchNo = receiverBankBranchNo;
    }

    /**
     * Returns 0 for an instance whose setter was never called.
     */
    public int getGray() {
        return gray;
    }

    public void setGray(int gray) {
        this.gray = gray;
    }
}
