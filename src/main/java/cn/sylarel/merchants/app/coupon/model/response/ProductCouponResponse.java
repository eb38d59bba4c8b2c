/*
 * Response body holding a list of CouponInfo entries, each with discount text, its unit, a usage
 * time, a type and a getted flag. Both classes implement Serializable, so the whole response can
 * go through Java serialization as long as the list object itself is serializable. Accessors store
 * and return values without checks.
 */
package cn.sylarel.merchants.app.coupon.model.response;

import java.io.Serializable;
import java.util.List;

public class ProductCouponResponse implements Serializable {
    /**
     * Null until setList is called; getList hands back this same list, so changes made to it show
     * in the response.
     */
    private List<cn.sylarel.merchants.app.coupon.model.response.ProductCouponResponse.CouponInfo> list;

    public List<cn.sylarel.merchants.app.coupon.model.response.ProductCouponResponse.CouponInfo> getList() {
        return list;
    }

    public void setList(List<cn.sylarel.merchants.app.coupon.model.response.ProductCouponResponse.CouponInfo> list) {
        this.list = list;
    }

    /**
     * Static, so an entry needs no enclosing response and can be created or serialized on its own.
     */
    public static class CouponInfo implements Serializable {
        /**
         * One string for the usage time, unlike a separate start and end pair.
         */
        private String canUseTime;
        private String couponId;
        private String desc;
        private String discount;
        /**
         * Defaults to false in a new instance.
         */
        private boolean getted;
        private String priceUnit;
        private String type;

        public String getCanUseTime() {
            return canUseTime;
        }

        public void setCanUseTime(String canUseTime) {
            this.canUseTime = canUseTime;
        }

        public String getCouponId() {
            return couponId;
        }

        public void setCouponId(String couponId) {
            this.couponId = couponId;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public boolean isGetted() {
            return getted;
        }

        public void setGetted(boolean getted) {
            this.getted = getted;
        }

        public String getPriceUnit() {
            return priceUnit;
        }

        public void setPriceUnit(String priceUnit) {
            this.priceUnit = priceUnit;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
