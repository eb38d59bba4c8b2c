package cn.sylarel.merchants.app.coupon.model.response;

import java.io.Serializable;
import java.util.List;

/**
 * Coupons a product's buyer can claim (mtop.marketing.coupon.product.list).
 */
public class ProductCouponResponse implements Serializable {
    private List<CouponInfo> list;

    public List<CouponInfo> getList() {
        return list;
    }

    public void setList(List<CouponInfo> list) {
        this.list = list;
    }

    public static class CouponInfo implements Serializable {
        private String couponId;
        private String type;
        private String priceUnit;
        private String discount;
        private String desc;
        private String canUseTime;
        private boolean getted;

        public String getCouponId() {
            return couponId;
        }

        public void setCouponId(String couponId) {
            this.couponId = couponId;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getPriceUnit() {
            return priceUnit;
        }

        public void setPriceUnit(String priceUnit) {
            this.priceUnit = priceUnit;
        }

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getCanUseTime() {
            return canUseTime;
        }

        public void setCanUseTime(String canUseTime) {
            this.canUseTime = canUseTime;
        }

        public boolean isGetted() {
            return getted;
        }

        public void setGetted(boolean getted) {
            this.getted = getted;
        }
    }
}
