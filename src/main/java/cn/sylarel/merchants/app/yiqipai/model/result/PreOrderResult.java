package cn.sylarel.merchants.app.yiqipai.model.result;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Deposit check before bidding (mtop.auction.deposit.order.prebuild): the item's status and the
 * deposit order number when the user has already applied (empty when not).
 */
@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class PreOrderResult {
    private String status;
    private String orderNo;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
