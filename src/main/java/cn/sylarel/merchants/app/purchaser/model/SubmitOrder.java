/*
 * Groups order data into nested Serializable beans. The root refers to one Address, one Shop, one
 * Extra, two Product slots (product and invalidProduct), a coupon entry and an int type. Extra and
 * Product each carry a list of SkuInfoBean lines. Every class here only stores and returns what
 * its setters or constructor receive, with no checks and no derived values. Any field never set
 * reads back as null, or 0 for the ints.
 */
package cn.sylarel.merchants.app.purchaser.model;

import cn.sylarel.merchants.app.purchaser.model.response.SubmitOrderInfo;
import java.io.Serializable;
import java.util.List;

public class SubmitOrder implements Serializable {
    private Address address;
    private SubmitOrderInfo.CouponUser couponUser;
    private Extra extra;
    /**
     * This is the same Product type as product, written in qualified form. The two fields are
     * independent, so setting one never changes the other.
     */
    private SubmitOrder.Product invalidProduct;
    private Product product;
    private Shop shop;
    /**
     * There are no named constants for this int. An order whose type was never set reports 0.
     */
    private int type;

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public SubmitOrderInfo.CouponUser getCouponUser() {
        return couponUser;
    }

    public void setCouponUser(SubmitOrderInfo.CouponUser couponUser) {
        this.couponUser = couponUser;
    }

    public Extra getExtra() {
        return extra;
    }

    public void setExtra(Extra extra) {
        this.extra = extra;
    }

    public SubmitOrder.Product getInvalidProduct() {
        return invalidProduct;
    }

    public void setInvalidProduct(SubmitOrder.Product invalidProduct) {
        this.invalidProduct = invalidProduct;
    }

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public Shop getShop() {
        return shop;
    }

    public void setShop(Shop shop) {
        this.shop = shop;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Every field is a string, addressId included. None is validated or required, so an Address
     * with all fields null is accepted.
     */
    public static class Address implements Serializable {
        private String addressDetail;
        private String addressId;
        private String fullName;
        private String mobile;

        public String getAddressDetail() {
            return addressDetail;
        }

        public void setAddressDetail(String addressDetail) {
            this.addressDetail = addressDetail;
        }

        public String getAddressId() {
            return addressId;
        }

        public void setAddressId(String addressId) {
            this.addressId = addressId;
        }

        public String getFullName() {
            return fullName;
        }

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }

    /**
     * Order-level amounts are held as strings, so this class does no parsing or rounding. Each of
     * freight, totalPrice and totalQuantity has a separate label field (freightLable,
     * totalPriceLabel, totalQuantityLabel) stored beside it and set on its own.
     */
    public static class Extra implements Serializable {
        private String freight;
        private String freightLable;
        /**
         * The setter keeps the caller's list object itself, so later changes to that list show
         * through the getter.
         */
        private List<cn.sylarel.merchants.app.purchaser.model.SubmitOrder.SkuInfoBean> itemTotalskus;
        private String memo;
        private String platformCouponDesc;
        private String platformCouponDiscount;
        /**
         * This is stored apart from Shop.shopId, and nothing in these classes keeps the two equal.
         */
        private String shopId;
        private String totalPrice;
        private String totalPriceLabel;
        /**
         * The quantity total is a String here, while Product.quantity and SkuInfoBean.quantity are
         * ints, so convert before comparing or summing them.
         */
        private String totalQuantity;
        private String totalQuantityLabel;

        public String getFreight() {
            return freight;
        }

        public void setFreight(String freight) {
            this.freight = freight;
        }

        public String getFreightLable() {
            return freightLable;
        }

        public void setFreightLable(String freightLable) {
            this.freightLable = freightLable;
        }

        public List<cn.sylarel.merchants.app.purchaser.model.SubmitOrder.SkuInfoBean> getItemTotalskus() {
            return itemTotalskus;
        }

        public void setItemTotalskus(List<cn.sylarel.merchants.app.purchaser.model.SubmitOrder.SkuInfoBean> itemTotalskus) {
            this.itemTotalskus = itemTotalskus;
        }

        public String getMemo() {
            return memo;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }

        public String getPlatformCouponDesc() {
            return platformCouponDesc;
        }

        public void setPlatformCouponDesc(String platformCouponDesc) {
            this.platformCouponDesc = platformCouponDesc;
        }

        public String getPlatformCouponDiscount() {
            return platformCouponDiscount;
        }

        public void setPlatformCouponDiscount(String platformCouponDiscount) {
            this.platformCouponDiscount = platformCouponDiscount;
        }

        public String getShopId() {
            return shopId;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(String totalPrice) {
            this.totalPrice = totalPrice;
        }

        public String getTotalPriceLabel() {
            return totalPriceLabel;
        }

        public void setTotalPriceLabel(String totalPriceLabel) {
            this.totalPriceLabel = totalPriceLabel;
        }

        public String getTotalQuantity() {
            return totalQuantity;
        }

        public void setTotalQuantity(String totalQuantity) {
            this.totalQuantity = totalQuantity;
        }

        public String getTotalQuantityLabel() {
            return totalQuantityLabel;
        }

        public void setTotalQuantityLabel(String totalQuantityLabel) {
            this.totalQuantityLabel = totalQuantityLabel;
        }
    }

    /**
     * One product line, used for both the product and invalidProduct slots of the root object.
     */
    public static class Product implements Serializable {
        private String itemPic;
        private String itemPrice;
        private String itemTitle;
        /**
         * The three ints minQuantity, maxQuantity and quantity are stored as given. This class
         * does not keep quantity inside the min-to-max range, so min 2, max 10 and quantity 12 are
         * all accepted, and callers must check the range themselves.
         */
        private int maxQuantity;
        private int minQuantity;
        private String productId;
        private int quantity;
        private String reason;
        /**
         * skuInfo is a single string kept beside the skus list. The two are set separately, and
         * nothing here makes them agree.
         */
        private String skuInfo;
        /**
         * Like Extra.itemTotalskus, the setter stores the given list reference without copying it.
         */
        private List<cn.sylarel.merchants.app.purchaser.model.SubmitOrder.SkuInfoBean> skus;

        public String getItemPic() {
            return itemPic;
        }

        public void setItemPic(String itemPic) {
            this.itemPic = itemPic;
        }

        public String getItemPrice() {
            return itemPrice;
        }

        public void setItemPrice(String itemPrice) {
            this.itemPrice = itemPrice;
        }

        public String getItemTitle() {
            return itemTitle;
        }

        public void setItemTitle(String itemTitle) {
            this.itemTitle = itemTitle;
        }

        public int getMaxQuantity() {
            return maxQuantity;
        }

        public void setMaxQuantity(int maxQuantity) {
            this.maxQuantity = maxQuantity;
        }

        public int getMinQuantity() {
            return minQuantity;
        }

        public void setMinQuantity(int minQuantity) {
            this.minQuantity = minQuantity;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public String getSkuInfo() {
            return skuInfo;
        }

        public void setSkuInfo(String skuInfo) {
            this.skuInfo = skuInfo;
        }

        public List<cn.sylarel.merchants.app.purchaser.model.SubmitOrder.SkuInfoBean> getSkus() {
            return skus;
        }

        public void setSkus(List<cn.sylarel.merchants.app.purchaser.model.SubmitOrder.SkuInfoBean> skus) {
            this.skus = skus;
        }
    }

    public static class Shop implements Serializable {
        private String shopId;
        private String shopName;

        public String getShopId() {
            return shopId;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }
    }

    /**
     * One SKU line, the element type of both Extra.itemTotalskus and Product.skus.
     */
    public static class SkuInfoBean implements Serializable {
        private String cartId;
        private String info;
        private String itemId;
        private String price;
        /**
         * No bound is applied, so 0 or a negative quantity is stored as given.
         */
        private int quantity;
        private String skuId;

        /**
         * The argument order differs from the field order: cartId, itemId, skuId, quantity, info,
         * price. For example, new SkuInfoBean("c1", "i1", "s1", 2, "red", "9.90") gives skuId
         * "s1", quantity 2 and price "9.90".
         */
        public SkuInfoBean(String cartId, String itemId, String skuId, int quantity, String info, String price) {
            this.cartId = cartId;
            this.itemId = itemId;
            this.skuId = skuId;
            this.quantity = quantity;
            this.info = info;
            this.price = price;
        }

        /**
         * Leaves every String null and quantity 0, to be filled in later through the setters.
         */
        public SkuInfoBean() {
        }

        public String getCartId() {
            return cartId;
        }

        public void setCartId(String cartId) {
            this.cartId = cartId;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public String getItemId() {
            return itemId;
        }

        public void setItemId(String itemId) {
            this.itemId = itemId;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public String getSkuId() {
            return skuId;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }
    }
}
