/*
 * Request that carries refund application data: order and sub-order ids, a reason, extra text,
 * product and postage fees, a voucher, a refund id and an int apply type. It implements
 * Serializable as well as IRequest, so an instance can also be passed through Java serialization.
 * Every field starts empty and is filled only through its setter.
 */
package cn.sylarel.merchants.app.order.model.request;

import cn.sylarel.lib.base.model.request.IRequest;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class RefundInfoRequest implements IRequest, Serializable {
    private String bizOrderId;
    private String reason;
    private String append;
    /**
     * Both fees are strings rather than numbers, so their format is whatever the caller writes;
     * nothing here parses or checks them.
     */
    private String prodFee;
    private String postFee;
    /**
     * Held as a single string; this class does not split or validate it.
     */
    private String voucher;
    /**
     * Stays null until setRefundId is called; nothing here requires it to be set.
     */
    private String refundId;
    private String subBizOrderId; // 子订单id
    /**
     * An int primitive, so it is 0 when never set; this class gives no meaning to specific values.
     */
    private int applyType;


    public String getRefundId() {
        return refundId;
    }

    public void setRefundId(String refundId) {
        this.refundId = refundId;
    }

    public String getBizOrderId() {
        return bizOrderId;
    }

    public void setBizOrderId(String bizOrderId) {
        this.bizOrderId = bizOrderId;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getAppend() {
        return append;
    }

    public void setAppend(String append) {
        this.append = append;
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

    public String getVoucher() {
        return voucher;
    }

    public void setVoucher(String voucher) {
        this.voucher = voucher;
    }

    public String getSubBizOrderId() {
        return subBizOrderId;
    }

    public void setSubBizOrderId(String subBizOrderId) {
        this.subBizOrderId = subBizOrderId;
    }

    public int getApplyType() {
        return applyType;
    }

    public void setApplyType(int applyType) {
        this.applyType = applyType;
    }
}
