/*
 * Models an order-creation payload as a tree of small serializable beans: one delivery address
 * holder, an optional coupon holder, and a list of order entries, each carrying its own item list.
 * Every nested bean wraps its data in a field named storage, so the same storage key recurs at
 * each level of the structure. Objects are filled through constructors or setters, and nothing
 * here validates, copies or defaults any value, so the caller is responsible for a complete tree.
 */
package cn.sylarel.merchants.app.purchaser.model.request;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;
import java.util.List;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class CreateOrderInfo implements Serializable {
    /**
     * Stays null until setAddress is called; the outer class has no constructor that takes it.
     */
    private CreateAddressBean address;
    /**
     * Null unless setCouponUser is called.
     */
    private CreateCouponUser couponUser;
    /**
     * Stored by reference: the setter keeps the caller's list and the getter returns that same
     * list, so later changes to it change this payload. For Java serialization the concrete list
     * class must itself be serializable, because the List interface does not extend Serializable.
     */
    private List<CreateOrderListBean> orderList;

    public CreateAddressBean getAddress() {
        return address;
    }

    public void setAddress(CreateAddressBean address) {
        this.address = address;
    }

    public List<CreateOrderListBean> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<CreateOrderListBean> orderList) {
        this.orderList = orderList;
    }

    public CreateCouponUser getCouponUser() {
        return couponUser;
    }

    public void setCouponUser(CreateCouponUser couponUser) {
        this.couponUser = couponUser;
    }

    /**
     * Holds the address only through its storage wrapper; there is no no-argument constructor, so
     * an instance is built with the wrapper or null.
     */
    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    public static class CreateAddressBean implements Serializable {
        private CreateAddressStorageBean storage;

        public CreateAddressBean(CreateAddressStorageBean storage) {
            this.storage = storage;
        }

        public CreateAddressStorageBean getStorage() {
            return storage;
        }

        public void setStorage(CreateAddressStorageBean storage) {
            this.storage = storage;
        }
    }

    /**
     * Innermost address level, carrying just the address id as text, passed in at construction.
     */
    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    public static class CreateAddressStorageBean implements Serializable {
        private String addressId;

        public CreateAddressStorageBean(String addressId) {
            this.addressId = addressId;
        }

        public String getAddressId() {
            return addressId;
        }

        public void setAddressId(String addressId) {
            this.addressId = addressId;
        }
    }

    /**
     * One element of orderList: storage holds the order-level fields and itemList holds the items
     * belonging to that order.
     */
    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    public static class CreateOrderListBean implements Serializable {
        private CreateOrderStorageBean storage;
        private List<CreateStorageListBean> itemList;

        /**
         * Both arguments are kept as given, including null, and the item list is not copied.
         */
        public CreateOrderListBean(CreateOrderStorageBean storage, List<CreateStorageListBean> itemList) {
            this.storage = storage;
            this.itemList = itemList;
        }

        public CreateOrderStorageBean getStorage() {
            return storage;
        }

        public void setStorage(CreateOrderStorageBean storage) {
            this.storage = storage;
        }

        public List<CreateStorageListBean> getItemList() {
            return itemList;
        }

        public void setItemList(List<CreateStorageListBean> itemList) {
            this.itemList = itemList;
        }
    }

    /**
     * Order-level fields with no explicit constructor, so each starts null and is filled only
     * through the setters.
     */
    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    public static class CreateOrderStorageBean implements Serializable {
        private String shopId;      // 商家ID
        private String memo;        // 买家备注
        private String outOrderId;  // 订单Id

        public String getOutOrderId() {
            return outOrderId;
        }

        public void setOutOrderId(String outOrderId) {
            this.outOrderId = outOrderId;
        }

        public String getShopId() {
            return shopId;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        public String getMemo() {
            return memo;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }
    }

    /**
     * Wrapper that places one item's fields under storage, matching the address and coupon levels.
     */
    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    public static class CreateStorageListBean implements Serializable {
        private CreateItemStorageBean storage;

        public CreateStorageListBean(CreateItemStorageBean storage) {
            this.storage = storage;
        }

        public CreateItemStorageBean getStorage() {
            return storage;
        }

        public void setStorage(CreateItemStorageBean storage) {
            this.storage = storage;
        }
    }

    /**
     * Item line fields; all four are set together by the only constructor.
     */
    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    public static class CreateItemStorageBean implements Serializable {
        private String cartId;      // 购物车Id
        private String itemId;      // 商品Id
        private String skuId;       // skuId
        /**
         * Stored exactly as passed in, with no check for zero or negative counts.
         */
        private int quantity;       // 商品数量

        public CreateItemStorageBean(String cartId, String itemId, String skuId, int quantity) {
            this.cartId = cartId;
            this.itemId = itemId;
            this.skuId = skuId;
            this.quantity = quantity;
        }

        public String getCartId() {
            return cartId;
        }

        public void setCartId(String cartId) {
            this.cartId = cartId;
        }

        public String getItemId() {
            return itemId;
        }

        public void setItemId(String itemId) {
            this.itemId = itemId;
        }

        public String getSkuId() {
            return skuId;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }
    }

    /**
     * Coupon holder set at couponUser; like the other levels, it nests its data under storage.
     */
    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    public static class CreateCouponUser implements Serializable {
        private CreateCouponUserInfo storage;

        public CreateCouponUser(CreateCouponUserInfo storage) {
            this.storage = storage;
        }

        public CreateCouponUserInfo getStorage() {
            return storage;
        }

        public void setStorage(CreateCouponUserInfo storage) {
            this.storage = storage;
        }
    }

    @ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
    public static class CreateCouponUserInfo implements Serializable {
        /**
         * Primitive long, so it cannot be null; it holds whatever the constructor or setter was
         * given.
         */
        private long couponUserId;

        public CreateCouponUserInfo(long couponUserId) {
            this.couponUserId = couponUserId;
        }

        public long getCouponUserId() {
            return couponUserId;
        }

        public void setCouponUserId(long couponUserId) {
            this.couponUserId = couponUserId;
        }
    }
}
