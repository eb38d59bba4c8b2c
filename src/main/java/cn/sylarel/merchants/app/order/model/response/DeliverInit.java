/*
 * Mutable holder for one order's delivery data: order id, picture, product count, recipient name,
 * phone and address, plus an upload value and a refund value. Each field is read and written only
 * through its plain getter and setter, with no checks or conversion, so callers get back exactly
 * what was stored.
 */
package cn.sylarel.merchants.app.order.model.response;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("e5caae96b5a185e51bcde018068acf5b-classes")
public class DeliverInit {
    /**
     * bizOrderId : 213
     * orderPic : 111
     * productCount : 5
     */
    private String bizOrderId;
    private String orderPic;
    /**
     * A primitive int, so it reads 0 when never set, and a zero count cannot be told apart from a
     * missing one.
     */
    private int productCount;
    private String consignee;
    private String consigneePhone;
    private String address;
    /**
     * Also defaults to 0 when unset, and the setter enforces no range.
     */
    private int upload;
    /**
     * Stored as a String rather than a boolean, so it reads null when unset and accepts any text
     * as given.
     */
    private String hasRefund;

    public String getBizOrderId() {
        return bizOrderId;
    }

    public void setBizOrderId(String bizOrderId) {
        this.bizOrderId = bizOrderId;
    }

    public String getOrderPic() {
        return orderPic;
    }

    public void setOrderPic(String orderPic) {
        this.orderPic = orderPic;
    }

    public int getProductCount() {
        return productCount;
    }

    public void setProductCount(int productCount) {
        this.productCount = productCount;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getConsigneePhone() {
        return consigneePhone;
    }

    public void setConsigneePhone(String consigneePhone) {
        this.consigneePhone = consigneePhone;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getUpload() {
        return upload;
    }

    public void setUpload(int upload) {
        this.upload = upload;
    }

    public String getHasRefund() {
        return hasRefund;
    }

    public void setHasRefund(String hasRefund) {
        this.hasRefund = hasRefund;
    }
}
