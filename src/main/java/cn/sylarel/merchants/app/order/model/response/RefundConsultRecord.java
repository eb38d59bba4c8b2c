/*
 * Models one history entry as a few strings plus an OptContent that groups the detail fields. Both
 * types are plain holders: setters store what they get and getters return it, with nothing
 * computed. An entry's optContent may be null, and any OptContent field may be null, since nothing
 * fills in defaults.
 */
package cn.sylarel.merchants.app.order.model.response;

import com.alberio.muf.plugin.ModuleAnnotation;

/** One entry of a refund's negotiation history (mtop.deal.refund.operationRecord.get). */
@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class RefundConsultRecord {
    private String createTime;
    private String optEventDesc;
    private String tip;
    /**
     * A string, not a boolean, so callers compare its text; no parsing happens here.
     */
    private String showButton;
    /**
     * Reads null until set, so code that walks into the detail fields must check it first.
     */
    private OptContent optContent;

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getOptEventDesc() {
        return optEventDesc;
    }

    public void setOptEventDesc(String optEventDesc) {
        this.optEventDesc = optEventDesc;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getShowButton() {
        return showButton;
    }

    public void setShowButton(String showButton) {
        this.showButton = showButton;
    }

    public OptContent getOptContent() {
        return optContent;
    }

    public void setOptContent(OptContent optContent) {
        this.optContent = optContent;
    }

    /**
     * Groups the details an entry may carry: refund type, amounts and reason, a refusal and its
     * voucher, a recipient with phone and address, and a carrier with tracking number. All
     * fourteen fields are strings, so amounts and vouchers keep whatever text form they arrived
     * in.
     */
    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    public static class OptContent {
        /**
         * Nothing ties info to the other fields; it can be set alongside them or alone.
         */
        private String info;
        private String refundType;
        /**
         * prodFee and postFee are kept as separate strings; no total is computed here.
         */
        private String prodFee;
        private String postFee;
        private String refundReason;
        private String content;
        /**
         * A single string; this class does no splitting or decoding of it, and the same holds for
         * refuseVoucher.
         */
        private String refundVoucher;
        private String refuseReason;
        private String refuseVoucher;
        private String consignee;
        private String phone;
        /**
         * Unlike RefundAddress, the address here is one string with no separate province, city or
         * town parts.
         */
        private String address;
        private String logisticsCompanyName;
        /**
         * Pairs with logisticsCompanyName, but nothing checks that both are set together.
         */
        private String logisticsNo;

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public String getRefundType() {
            return refundType;
        }

        public void setRefundType(String refundType) {
            this.refundType = refundType;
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

        public String getRefundReason() {
            return refundReason;
        }

        public void setRefundReason(String refundReason) {
            this.refundReason = refundReason;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getRefundVoucher() {
            return refundVoucher;
        }

        public void setRefundVoucher(String refundVoucher) {
            this.refundVoucher = refundVoucher;
        }

        public String getRefuseReason() {
            return refuseReason;
        }

        public void setRefuseReason(String refuseReason) {
            this.refuseReason = refuseReason;
        }

        public String getRefuseVoucher() {
            return refuseVoucher;
        }

        public void setRefuseVoucher(String refuseVoucher) {
            this.refuseVoucher = refuseVoucher;
        }

        public String getConsignee() {
            return consignee;
        }

        public void setConsignee(String consignee) {
            this.consignee = consignee;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getLogisticsCompanyName() {
            return logisticsCompanyName;
        }

        public void setLogisticsCompanyName(String logisticsCompanyName) {
            this.logisticsCompanyName = logisticsCompanyName;
        }

        public String getLogisticsNo() {
            return logisticsNo;
        }

        public void setLogisticsNo(String logisticsNo) {
            this.logisticsNo = logisticsNo;
        }
    }
}
