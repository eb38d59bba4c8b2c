package cn.sylarel.merchants.app.store.model.response;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class BillOrder implements Serializable {
    @SerializedName("orderIds")
    private String orderIds;
    @SerializedName("ssView")
    private String ssView;

    public String getOrderIds() {
        return orderIds;
    }

    public void setOrderIds(String orderIds) {
        this.orderIds = orderIds;
    }

    public String getSsView() {
        return ssView;
    }

    public void setSsView(String ssView) {
        this.ssView = ssView;
    }
}
