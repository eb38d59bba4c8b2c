/*
 * Gson-mapped result of a top promotion order, made of a string of order ids and a nested SsView
 * whose only field is a combo id.
 */
package cn.sylarel.merchants.app.store.model.response;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class TopPromotionOrder implements Serializable {
    /**
     * A single string under "orderIds", and nothing here splits it into separate ids.
     */
    @SerializedName("orderIds")
    private String orderIds;
    @SerializedName("ssView")
    private SsView ssView;

    public String getOrderIds() {
        return orderIds;
    }

    public void setOrderIds(String orderIds) {
        this.orderIds = orderIds;
    }

    public SsView getSsView() {
        return ssView;
    }

    public void setSsView(SsView ssView) {
        this.ssView = ssView;
    }

    /**
     * Mapped from the "ssView" JSON object, so the outer field is null when that key is absent.
     */
    public static class SsView implements Serializable {
        @SerializedName("comboId")
        private String comboId;

        public String getComboId() {
            return comboId;
        }

        public void setComboId(String comboId) {
            this.comboId = comboId;
        }
    }
}
