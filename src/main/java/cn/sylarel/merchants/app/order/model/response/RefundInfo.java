/*
 * Holds one refund record for an order as a plain data holder: the amounts, the refunded items, a
 * timestamp for each step, the reasons and evidence on both sides, logistics details, and display
 * texts and buttons. The five public constants name values meant for status, but nothing in the
 * class checks that status stays among them. Each getter returns the stored value itself and each
 * setter replaces it, with no copying or validation, so lists passed in or out are shared with the
 * caller.
 */
package cn.sylarel.merchants.app.order.model.response;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class RefundInfo {

    /**
     * 申请退款
     */
    public static final int STATUS_APPLY = 0;
    /**
     * 退回商品
     */
    public static final int STATUS_BACK = 1;
    /**
     * 拒绝退款
     */
    public static final int STATUS_REFUSE = 2;
    /**
     * 同意退款
     */
    public static final int STATUS_AGREE = 3;
    /**
     * 退款完成
     */
    public static final int STATUS_FINISH = 4;

    /**
     * No field carries a serialization annotation, so a name-based mapper binds keys by these
     * field names or by the accessor names below; renaming either changes the key that gets read
     * or written.
     */
    private String id;
    private String bizOrderId;
    /**
     * Primitive int, so an instance whose status was never set reads 0, which is the same value as
     * STATUS_APPLY; a missing status cannot be told apart from an application.
     */
    private int status;
    /**
     * Amounts stay as strings exactly as received; nothing here parses them or checks that
     * finalPrice, transFee, prodFee and postFee agree with each other.
     */
    private String finalPrice;
    private String transFee;
    /**
     * Reuses the item type nested in OrderDetail, so a change to that class changes what each
     * refunded item carries here.
     */
    private List<OrderDetail.ProductBean> subBizOrders;
    /**
     * Every step timestamp is an unparsed string, left null until something sets it.
     */
    private String applyTime;
    private String cancelTime;
    private String refuseTime;
    private String agreeTime;
    private String finishTime;
    private String applyReason;
    private String refuseReason;
    private String explain;
    /**
     * Primitive long, so it reads 0 when never set; this class fixes no unit for it.
     */
    private long remainTime;
    private String prodFee;
    private String postFee;
    private String logisticsNo;
    private String logisticsCompany;
    /**
     * 退款类型
     */
    private Integer applyType;
    /**
     * 举证
     */
    private String applyVoucher;
    /**
     * 补充说明
     */
    private String applyAppend;
    /**
     * 拒绝退款补充说明
     */
    private String refuseAppend;
    /**
     * 拒绝退款举证
     */
    private String refuseVoucher;
    private String shopId;
    /**
     * Three button values are held as single strings, separate from the buttons list below; the
     * class does not keep them in step with that list.
     */
    private String buttonUid;
    private String buttonComplaint;
    private String buttonCall;
    private List<OrderDetail.ButtonBean> buttons;
    /**
     * Boxed Integer kept beside the int status; no code here relates the two, so setting one
     * leaves the other unchanged.
     */
    private Integer refundStatus;
    private List<String> reminders;
    private String statusIcon;
    private String statusDesp;
    private String statusTimeAbout;
    private String refundIdDesc;
    private RefundAddress refundAddress;
    /**
     * Held as an int rather than a boolean; the class does not restrict it to any set of values.
     */
    private int isShowModifyRefund;

    /**
     * The accessor keeps the is prefix after get, so bean-based mappers see a property named
     * isShowModifyRefund, which matches the field name.
     */
    public int getIsShowModifyRefund() {
        return isShowModifyRefund;
    }

    public void setIsShowModifyRefund(int isShowModifyRefund) {
        this.isShowModifyRefund = isShowModifyRefund;
    }

    public String getRefundIdDesc() {
        return refundIdDesc;
    }

    public void setRefundIdDesc(String refundIdDesc) {
        this.refundIdDesc = refundIdDesc;
    }

    public RefundAddress getRefundAddress() {
        return refundAddress;
    }

    public void setRefundAddress(RefundAddress refundAddress) {
        this.refundAddress = refundAddress;
    }

    public String getStatusIcon() {
        return statusIcon;
    }

    public void setStatusIcon(String statusIcon) {
        this.statusIcon = statusIcon;
    }

    public String getStatusDesp() {
        return statusDesp;
    }

    public void setStatusDesp(String statusDesp) {
        this.statusDesp = statusDesp;
    }

    public String getStatusTimeAbout() {
        return statusTimeAbout;
    }

    public void setStatusTimeAbout(String statusTimeAbout) {
        this.statusTimeAbout = statusTimeAbout;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this object.
     */
    public List<String> getReminders() {
        return reminders;
    }

    public void setReminders(List<String> reminders) {
        this.reminders = reminders;
    }

    public List<OrderDetail.ButtonBean> getButtons() {
        return buttons;
    }

    /**
     * Keeps the caller's list rather than a copy; null is accepted and later returned as is.
     */
    public void setButtons(List<OrderDetail.ButtonBean> buttons) {
        this.buttons = buttons;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBizOrderId() {
        return bizOrderId;
    }

    public void setBizOrderId(String bizOrderId) {
        this.bizOrderId = bizOrderId;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Accepts any int, so values outside the five status constants are stored without complaint.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public String getFinalPrice() {
        return finalPrice;
    }

    public void setFinalPrice(String finalPrice) {
        this.finalPrice = finalPrice;
    }

    public String getTransFee() {
        return transFee;
    }

    public void setTransFee(String transFee) {
        this.transFee = transFee;
    }

    public List<OrderDetail.ProductBean> getSubBizOrders() {
        return subBizOrders;
    }

    public void setSubBizOrders(List<OrderDetail.ProductBean> subBizOrders) {
        this.subBizOrders = subBizOrders;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    public String getCancelTime() {
        return cancelTime;
    }

    public void setCancelTime(String cancelTime) {
        this.cancelTime = cancelTime;
    }

    public String getRefuseTime() {
        return refuseTime;
    }

    public void setRefuseTime(String refuseTime) {
        this.refuseTime = refuseTime;
    }

    public String getAgreeTime() {
        return agreeTime;
    }

    public void setAgreeTime(String agreeTime) {
        this.agreeTime = agreeTime;
    }

    public String getFinishTime() {
        return finishTime;
    }

    public void setFinishTime(String finishTime) {
        this.finishTime = finishTime;
    }

    public String getApplyReason() {
        return applyReason;
    }

    public void setApplyReason(String applyReason) {
        this.applyReason = applyReason;
    }

    public String getRefuseReason() {
        return refuseReason;
    }

    public void setRefuseReason(String refuseReason) {
        this.refuseReason = refuseReason;
    }

    public String getExplain() {
        return explain;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public String getButtonUid() {
        return buttonUid;
    }

    public void setButtonUid(String buttonUid) {
        this.buttonUid = buttonUid;
    }

    public String getButtonComplaint() {
        return buttonComplaint;
    }

    public void setButtonComplaint(String buttonComplaint) {
        this.buttonComplaint = buttonComplaint;
    }

    public String getButtonCall() {
        return buttonCall;
    }

    public void setButtonCall(String buttonCall) {
        this.buttonCall = buttonCall;
    }

    public long getRemainTime() {
        return remainTime;
    }

    public void setRemainTime(long remainTime) {
        this.remainTime = remainTime;
    }

    public String getProdFee() {
        return prodFee;
    }

    public void setProdFee(String prodFee) {
        this.prodFee = prodFee;
    }

    public String getPostFee() {
        return postFee;
    }

    public void setPostFee(String postFee) {
        this.postFee = postFee;
    }

    public String getLogisticsNo() {
        return logisticsNo;
    }

    public void setLogisticsNo(String logisticsNo) {
        this.logisticsNo = logisticsNo;
    }

    public String getLogisticsCompany() {
        return logisticsCompany;
    }

    public void setLogisticsCompany(String logisticsCompany) {
        this.logisticsCompany = logisticsCompany;
    }

    public Integer getApplyType() {
        return applyType;
    }

    public void setApplyType(Integer applyType) {
        this.applyType = applyType;
    }

    public String getApplyVoucher() {
        return applyVoucher;
    }

    public void setApplyVoucher(String applyVoucher) {
        this.applyVoucher = applyVoucher;
    }

    public String getApplyAppend() {
        return applyAppend;
    }

    public void setApplyAppend(String applyAppend) {
        this.applyAppend = applyAppend;
    }

    public String getRefuseAppend() {
        return refuseAppend;
    }

    public void setRefuseAppend(String refuseAppend) {
        this.refuseAppend = refuseAppend;
    }

    public String getRefuseVoucher() {
        return refuseVoucher;
    }

    public void setRefuseVoucher(String refuseVoucher) {
        this.refuseVoucher = refuseVoucher;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }

    public Integer getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(Integer refundStatus) {
        this.refundStatus = refundStatus;
    }
}
