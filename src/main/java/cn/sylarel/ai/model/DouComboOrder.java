package cn.sylarel.ai.model;

import java.io.Serializable;

/**
 * A credits order just created (mtop.buy.ssCreateOrder): the combo bought and the order to pay.
 */
public class DouComboOrder implements Serializable {
    private DouCombo ssView;
    private String orderIds;

    public DouCombo getSsView() {
        return ssView;
    }

    public void setSsView(DouCombo ssView) {
        this.ssView = ssView;
    }

    public String getOrderIds() {
        return orderIds;
    }

    public void setOrderIds(String orderIds) {
        this.orderIds = orderIds;
    }
}
