/*
 * Models the editable pre-payment order as three nested levels: the order with its totals, its
 * products in subBizOrders, and each product's SKU lines in skus. All members are plain fields
 * with getters and setters, and nothing here computes or checks a value. Amounts are kept as
 * strings, so any arithmetic on them has to parse them first and handle null.
 */
package cn.sylarel.merchants.app.order.model.response;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

/** An order before the buyer pays, as the seller may change it (mtop.deal.seller.getConfirmOrder). */
@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class ConfirmOrderResponse {
    private String bizOrderId;
    /**
     * price, promotionFee and transFee are order-level strings. They are not derived from the SKU
     * lines here, so a change to a line does not update them.
     */
    private String price;
    private String promotionFee;
    private String transFee;
    /**
     * A primitive int, so it reads 0 when it was never set. No value of it is interpreted in this
     * class.
     */
    private int transFeeBuyerPay;
    /**
     * Null until set. The getter hands back this same list, so edits made through it change this
     * object.
     */
    private List<ConfirmOrderProductBean> subBizOrders;

    public String getBizOrderId() {
        return bizOrderId;
    }

    public void setBizOrderId(String bizOrderId) {
        this.bizOrderId = bizOrderId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPromotionFee() {
        return promotionFee;
    }

    public void setPromotionFee(String promotionFee) {
        this.promotionFee = promotionFee;
    }

    public String getTransFee() {
        return transFee;
    }

    public void setTransFee(String transFee) {
        this.transFee = transFee;
    }

    public int getTransFeeBuyerPay() {
        return transFeeBuyerPay;
    }

    public void setTransFeeBuyerPay(int transFeeBuyerPay) {
        this.transFeeBuyerPay = transFeeBuyerPay;
    }

    public List<ConfirmOrderProductBean> getSubBizOrders() {
        return subBizOrders;
    }

    public void setSubBizOrders(List<ConfirmOrderProductBean> subBizOrders) {
        this.subBizOrders = subBizOrders;
    }

    /**
     * A product in the order, grouping its SKU lines under one name and picture.
     */
    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    public static class ConfirmOrderProductBean {
        private String prodName;
        private String prodPic;
        private List<ConfirmOrderSkuBean> skus;

        public String getProdName() {
            return prodName;
        }

        public void setProdName(String prodName) {
            this.prodName = prodName;
        }

        public String getProdPic() {
            return prodPic;
        }

        public void setProdPic(String prodPic) {
            this.prodPic = prodPic;
        }

        public List<ConfirmOrderSkuBean> getSkus() {
            return skus;
        }

        public void setSkus(List<ConfirmOrderSkuBean> skus) {
            this.skus = skus;
        }
    }

    /**
     * One SKU line of a product. quantity and originQuantity are stored separately, and nothing
     * here keeps them equal or ordered. Both read 0 when unset.
     */
    @ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
    public static class ConfirmOrderSkuBean {
        private String subBizOrderId;
        private String skuInfo;
        private String price;
        /**
         * finalPrice, promotionFee and promotionFee4Calc are independent strings. None of them is
         * computed from price or quantity in this class, so they can disagree.
         */
        private String finalPrice;
        private String promotionFee;
        private String promotionFee4Calc;
        private int quantity;
        private int originQuantity;

        public String getSubBizOrderId() {
            return subBizOrderId;
        }

        public void setSubBizOrderId(String subBizOrderId) {
            this.subBizOrderId = subBizOrderId;
        }

        public String getSkuInfo() {
            return skuInfo;
        }

        public void setSkuInfo(String skuInfo) {
            this.skuInfo = skuInfo;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getFinalPrice() {
            return finalPrice;
        }

        public void setFinalPrice(String finalPrice) {
            this.finalPrice = finalPrice;
        }

        public String getPromotionFee() {
            return promotionFee;
        }

        public void setPromotionFee(String promotionFee) {
            this.promotionFee = promotionFee;
        }

        public String getPromotionFee4Calc() {
            return promotionFee4Calc;
        }

        public void setPromotionFee4Calc(String promotionFee4Calc) {
            this.promotionFee4Calc = promotionFee4Calc;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public int getOriginQuantity() {
            return originQuantity;
        }

        public void setOriginQuantity(int originQuantity) {
            this.originQuantity = originQuantity;
        }
    }
}
