/*
 * Holds the final payment of a won lot in one object. It carries the lot's id, title, picture and
 * detail link; the commission and amount figures; the pay deadline, type and time; the selling
 * organisation; bank data for the receiving and the paying side; and the delivery address as a
 * nested AddressResponse. There is no logic here, and every accessor stores or returns its field
 * as is. The nested address can be passed to AddressRequest.setAddressRequest to seed a request
 * that changes it.
 */
package cn.sylarel.merchants.app.yiqipai.model.result;

import com.alberio.muf.plugin.ModuleAnnotation;
import cn.sylarel.merchants.app.yiqipai.model.response.AddressResponse;

/**
 * The final payment of a won lot (mtop.auction.final.order.detail): amounts, pay type, the accounts
 * for an offline transfer and the delivery address.
 */
@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class BalancePaymentDetailResult {
    /**
     * Item id, title and picture are also carried by the nested address and the list row. This
     * class keeps its own copy and does not compare them.
     */
    private String itemId;
    private String itemTitle;
    private String itemPic;
    /**
     * The detail link is kept as given; nothing here checks or builds it.
     */
    private String itemDetailSkipLink;
    /**
     * The four int fields (commissionType, softStatus, payType, gray) read as 0 when never set, so
     * 0 can't be told apart from a missing value.
     */
    private int commissionType;
    private int softStatus;
    private String finalPayLimitTime;
    private String remark;
    /**
     * All money figures, including the commission ratio, are strings. Nothing here checks that
     * finishAmount, commissionAmount, finalAmount and payAmount add up, and any sum needs parsing
     * first, because string order is not number order.
     */
    private String finishAmount;
    private String commissionAmount;
    private String commissionRatio;
    private String finalAmount;
    private String payAmount;
    /**
     * AddressRequest.setAddressRequest reads the final order number from the nested address, not
     * from this field, so the two are not tied together here.
     */
    private String finalOrderNo;
    private int payType;
    private int gray;
    /**
     * Pay time and pay deadline are raw text with no parsing here.
     */
    private String payTime;
    private String orgName;
    private String orgMobile;
    /**
     * The receiver fields hold the account to transfer to. The payer group below holds the paying
     * account, its bank, and that bank's province and city.
     */
    private String receiverName;
    private String receiverBankAcc;
    private String receiverBankName;
    private String receiverBankBranchNo;
    private String payerName;
    private String payerBankNo;
    private String payerBankName;
    private String payerBankProvStr;
    private String payerBankCityStr;
    /**
     * The getter returns this same AddressResponse object, not a copy, so edits through it change
     * this result too. The field is null until set.
     */
    private AddressResponse addressVO;

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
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

    public String getItemDetailSkipLink() {
        return itemDetailSkipLink;
    }

    public void setItemDetailSkipLink(String itemDetailSkipLink) {
        this.itemDetailSkipLink = itemDetailSkipLink;
    }

    public int getCommissionType() {
        return commissionType;
    }

    public void setCommissionType(int commissionType) {
        this.commissionType = commissionType;
    }

    public int getSoftStatus() {
        return softStatus;
    }

    public void setSoftStatus(int softStatus) {
        this.softStatus = softStatus;
    }

    public String getFinalPayLimitTime() {
        return finalPayLimitTime;
    }

    public void setFinalPayLimitTime(String finalPayLimitTime) {
        this.finalPayLimitTime = finalPayLimitTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getFinishAmount() {
        return finishAmount;
    }

    public void setFinishAmount(String finishAmount) {
        this.finishAmount = finishAmount;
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

    public String getFinalAmount() {
        return finalAmount;
    }

    public void setFinalAmount(String finalAmount) {
        this.finalAmount = finalAmount;
    }

    public String getPayAmount() {
        return payAmount;
    }

    public void setPayAmount(String payAmount) {
        this.payAmount = payAmount;
    }

    public String getFinalOrderNo() {
        return finalOrderNo;
    }

    public void setFinalOrderNo(String finalOrderNo) {
        this.finalOrderNo = finalOrderNo;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getGray() {
        return gray;
    }

    public void setGray(int gray) {
        this.gray = gray;
    }

    public String getPayTime() {
        return payTime;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getOrgMobile() {
        return orgMobile;
    }

    public void setOrgMobile(String orgMobile) {
        this.orgMobile = orgMobile;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public String getReceiverBankAcc() {
        return receiverBankAcc;
    }

    public void setReceiverBankAcc(String receiverBankAcc) {
        this.receiverBankAcc = receiverBankAcc;
    }

    public String getReceiverBankName() {
        return receiverBankName;
    }

    public void setReceiverBankName(String receiverBankName) {
        this.receiverBankName = receiverBankName;
    }

    public String getReceiverBankBranchNo() {
        return receiverBankBranchNo;
    }

    public void setReceiverBankBranchNo(String receiverBankBranchNo) {
        this.receiverBankBranchNo = receiverBankBranchNo;
    }

    public String getPayerName() {
        return payerName;
    }

    public void setPayerName(String payerName) {
        this.payerName = payerName;
    }

    public String getPayerBankNo() {
        return payerBankNo;
    }

    public void setPayerBankNo(String payerBankNo) {
        this.payerBankNo = payerBankNo;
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

    public String getPayerBankCityStr() {
        return payerBankCityStr;
    }

    public void setPayerBankCityStr(String payerBankCityStr) {
        this.payerBankCityStr = payerBankCityStr;
    }

    /**
     * A null value from here, passed into AddressRequest.setAddressRequest, throws
     * NullPointerException there.
     */
    public AddressResponse getAddressVO() {
        return addressVO;
    }

    public void setAddressVO(AddressResponse addressVO) {
        this.addressVO = addressVO;
    }
}
