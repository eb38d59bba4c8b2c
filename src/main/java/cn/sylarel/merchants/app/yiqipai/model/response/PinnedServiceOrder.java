/*
 * Carries the result of creating a paid service order for pinning an offer. It holds the order id
 * text and a nested SsView with the combo's id, title and fee, all plain values with no checks.
 */
package cn.sylarel.merchants.app.yiqipai.model.response;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * The platform-service order made for pinning an offer (mtop.buy.ssCreateOrder): the order ids and the
 * service combo, both handed on to the payment page.
 */
@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class PinnedServiceOrder {
    /**
     * This is a single String despite the plural name, and this class does not split it into
     * separate ids.
     */
    private String orderIds;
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

    @ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
    public static class SsView {
        private String comboId;
        private String title;
        /**
         * The fee is text, so any arithmetic on it needs parsing first.
         */
        private String promFee;

        public String getComboId() {
            return comboId;
        }

        public void setComboId(String comboId) {
            this.comboId = comboId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPromFee() {
            return promFee;
        }

        public void setPromFee(String promFee) {
            this.promFee = promFee;
        }
    }
}
