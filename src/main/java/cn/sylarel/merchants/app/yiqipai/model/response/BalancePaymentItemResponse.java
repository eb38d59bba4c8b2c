/*
 * Describes one row of the final-payment list: the lot's id, picture, title and amount, its order
 * status and pay deadline, and the selling organisation's name and phone. Every value is kept as a
 * string with no parsing here.
 */
package cn.sylarel.merchants.app.yiqipai.model.response;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * One final payment in the list (mtop.auction.finalOrder.list). orderStatus: 0 to pay, 1 paid, 2
 * closed, 3 being confirmed; the organisation's name and phone are read as fields.
 */
@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class BalancePaymentItemResponse {
    /**
     * These three fields are public and have no setters, and only itemId has a getter. Whatever
     * fills them must assign the fields directly.
     */
    public String itemId;
    public String orgName;
    public String mobile;
    private String orderStatus;
    private String payLimitTime;
    private String itemPic;
    private String title;
    private String amount;

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getPayLimitTime() {
        return payLimitTime;
    }

    public void setPayLimitTime(String payLimitTime) {
        this.payLimitTime = payLimitTime;
    }

    public String getItemPic() {
        return itemPic;
    }

    public void setItemPic(String itemPic) {
        this.itemPic = itemPic;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getItemId() {
        return itemId;
    }
}
