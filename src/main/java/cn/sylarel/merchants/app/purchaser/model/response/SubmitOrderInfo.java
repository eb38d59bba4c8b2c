/*
 * Holds the result of an order submission as a tree of serializable beans that have only getters
 * and setters, with no validation, copying or computation. The top level carries one Address, one
 * CouponUser, two lists of OrderListBean and one OrderSumInfoBean. Fields is reused by Address,
 * OrderListBean and OrderSumInfoBean, and Storage by Address, CouponUser and OrderListBean, so a
 * change to either type changes every holder at once. The implicit no-argument constructors leave
 * every reference null and every primitive at 0 or false until a setter runs, and callers must
 * null-check each level before going deeper.
 */
package cn.sylarel.merchants.app.purchaser.model.response;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared here or in any nested class, so Java derives one from each
 * class's shape. Adding, removing or retyping a field changes that value, and serialized copies
 * written before the change then fail to deserialize with an InvalidClassException.
 */
public class SubmitOrderInfo implements Serializable {
    private Address address;
    private CouponUser couponUser;
    /**
     * Both order lists use OrderListBean, so a valid and an invalid order have the same shape.
     * Which list an order belongs to is decided only by whoever calls the setters; nothing here
     * moves entries between the lists.
     */
    private List<OrderListBean> invalidOrderList;
    private List<OrderListBean> orderList;
    /**
     * Wraps a single Fields instance and no item list, unlike the per-order beans.
     */
    private OrderSumInfoBean orderSumInfo;

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public CouponUser getCouponUser() {
        return couponUser;
    }

    public void setCouponUser(CouponUser couponUser) {
        this.couponUser = couponUser;
    }

    /**
     * Returns the stored list itself rather than a copy, so adding to or removing from the result
     * changes this object; the same holds for getOrderList and the other list getters in this
     * file.
     */
    public List<OrderListBean> getInvalidOrderList() {
        return invalidOrderList;
    }

    public void setInvalidOrderList(List<OrderListBean> invalidOrderList) {
        this.invalidOrderList = invalidOrderList;
    }

    public List<OrderListBean> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<OrderListBean> orderList) {
        this.orderList = orderList;
    }

    public OrderSumInfoBean getOrderSumInfo() {
        return orderSumInfo;
    }

    public void setOrderSumInfo(OrderSumInfoBean orderSumInfo) {
        this.orderSumInfo = orderSumInfo;
    }

    /**
     * Pairs one Fields with one Storage, the same two types that OrderListBean uses, without an
     * item list.
     */
    public static class Address implements Serializable {
        private Fields fields;
        private Storage storage;

        public Fields getFields() {
            return fields;
        }

        public void setFields(Fields fields) {
            this.fields = fields;
        }

        public Storage getStorage() {
            return storage;
        }

        public void setStorage(Storage storage) {
            this.storage = storage;
        }
    }

    /**
     * One coupon entry, reached only through CouponListStorage.getStorage(). Its primitive members
     * read as false or 0 when the source did not set them.
     */
    public static class ConponUserCoponInfo implements Serializable {
        private String canUseTime;
        /**
         * Defaults to false. Each entry keeps its own flag, and nothing here keeps only one entry
         * in a list checked at a time.
         */
        private boolean checked;
        /**
         * A primitive long, so an unset id reads as 0. Storage has a member with the same name and
         * type, but nothing in these classes copies a value between the two.
         */
        private long couponUserId;
        private String desc;
        /**
         * The discount text and the price unit are kept as separate strings, and no code here
         * joins or formats them.
         */
        private String discountStr;
        private String name;
        private String priceUnit;
        /**
         * The values of this int are not named anywhere in this file. Because 0 is also the
         * default, an unset status cannot be told apart from a status of 0.
         */
        private int status;

        public String getCanUseTime() {
            return canUseTime;
        }

        public void setCanUseTime(String canUseTime) {
            this.canUseTime = canUseTime;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public long getCouponUserId() {
            return couponUserId;
        }

        public void setCouponUserId(long couponUserId) {
            this.couponUserId = couponUserId;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getDiscountStr() {
            return discountStr;
        }

        public void setDiscountStr(String discountStr) {
            this.discountStr = discountStr;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPriceUnit() {
            return priceUnit;
        }

        public void setPriceUnit(String priceUnit) {
            this.priceUnit = priceUnit;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

    /**
     * A one-member wrapper. Despite its name, the member called storage holds a
     * ConponUserCoponInfo and not the Storage class defined below.
     */
    public static class CouponListStorage implements Serializable {
        private cn.sylarel.merchants.app.purchaser.model.response.SubmitOrderInfo.ConponUserCoponInfo storage;

        public cn.sylarel.merchants.app.purchaser.model.response.SubmitOrderInfo.ConponUserCoponInfo getStorage() {
            return storage;
        }

        public void setStorage(cn.sylarel.merchants.app.purchaser.model.response.SubmitOrderInfo.ConponUserCoponInfo storage) {
            this.storage = storage;
        }
    }

    /**
     * Reading a coupon takes two hops. For example, the name of the second coupon is
     * getItemList().get(1).getStorage().getName(). A null itemList, or a null wrapper in it,
     * throws a NullPointerException on that chain.
     */
    public static class CouponUser implements Serializable {
        private List<SubmitOrderInfo.CouponListStorage> itemList;
        private Storage storage;

        public List<SubmitOrderInfo.CouponListStorage> getItemList() {
            return itemList;
        }

        public void setItemList(List<SubmitOrderInfo.CouponListStorage> itemList) {
            this.itemList = itemList;
        }

        public Storage getStorage() {
            return storage;
        }

        public void setStorage(Storage storage) {
            this.storage = storage;
        }
    }

    /**
     * All fifteen members are Strings, including prices, fees and quantities. Arithmetic needs
     * parsing first; for example, totalQuantity "3" must become the int 3 before it can be added
     * to anything. A missing value stays null rather than empty.
     */
    public static class Fields implements Serializable {
        private String addressDetail;
        private String fullName;
        private String mobile;
        private String platformCouponDesc;
        private String platformCouponDiscount;
        private String postageFee;
        /**
         * The label members (postageLabel, sumTotalPriceLabel, totalPriceLabel,
         * totalQuantityLabel) are stored separately from the values they sit beside. Setting one
         * of a pair never sets the other.
         */
        private String postageLabel;
        private String shopName;
        /**
         * sumTotalPrice and totalPrice are both kept exactly as received. Neither is computed from
         * the other or from the SKU prices in the item lists.
         */
        private String sumTotalPrice;
        private String sumTotalPriceLabel;
        private String tipInfo;
        private String totalPrice;
        private String totalPriceLabel;
        private String totalQuantity;
        private String totalQuantityLabel;

        public String getAddressDetail() {
            return addressDetail;
        }

        public void setAddressDetail(String addressDetail) {
            this.addressDetail = addressDetail;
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

        public String getPostageFee() {
            return postageFee;
        }

        public void setPostageFee(String postageFee) {
            this.postageFee = postageFee;
        }

        public String getPostageLabel() {
            return postageLabel;
        }

        public void setPostageLabel(String postageLabel) {
            this.postageLabel = postageLabel;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getSumTotalPrice() {
            return sumTotalPrice;
        }

        public void setSumTotalPrice(String sumTotalPrice) {
            this.sumTotalPrice = sumTotalPrice;
        }

        public String getSumTotalPriceLabel() {
            return sumTotalPriceLabel;
        }

        public void setSumTotalPriceLabel(String sumTotalPriceLabel) {
            this.sumTotalPriceLabel = sumTotalPriceLabel;
        }

        public String getTipInfo() {
            return tipInfo;
        }

        public void setTipInfo(String tipInfo) {
            this.tipInfo = tipInfo;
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
     * One order. It has its own Fields and Storage and a list of items, and it is the same type in
     * both the valid and the invalid order lists.
     */
    public static class OrderListBean implements Serializable {
        private Fields fields;
        private List<ItemListBean> itemList;
        private Storage storage;

        public Fields getFields() {
            return fields;
        }

        public void setFields(Fields fields) {
            this.fields = fields;
        }

        public List<ItemListBean> getItemList() {
            return itemList;
        }

        public void setItemList(List<ItemListBean> itemList) {
            this.itemList = itemList;
        }

        public Storage getStorage() {
            return storage;
        }

        public void setStorage(Storage storage) {
            this.storage = storage;
        }

        public static class ItemListBean implements Serializable {
            private String itemPic;
            private String itemTitle;
            /**
             * Both ints default to 0. Nothing here checks that minQuantity is at most maxQuantity,
             * or limits SkuInfoBean.quantity to that range; any such limit must be applied by the
             * caller.
             */
            private int maxQuantity;
            private int minQuantity;
            private String reason;
            private List<SkuInfoBean> skus;

            public String getItemPic() {
                return itemPic;
            }

            public void setItemPic(String itemPic) {
                this.itemPic = itemPic;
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

            public String getReason() {
                return reason;
            }

            public void setReason(String reason) {
                this.reason = reason;
            }

            public List<SkuInfoBean> getSkus() {
                return skus;
            }

            public void setSkus(List<SkuInfoBean> skus) {
                this.skus = skus;
            }

            /**
             * One SKU line. Price is text while quantity is an int, so a line total needs parsing.
             * For example, price "12.50" with quantity 2 gives 25.00, and that sum is worked out
             * by the caller, never here.
             */
            public static class SkuInfoBean implements Serializable {
                /**
                 * The ids cartId, itemId and skuId are Strings, so any leading zeros survive, and
                 * comparisons need equals rather than ==.
                 */
                private String cartId;
                private String info;
                private String itemId;
                private String price;
                private int quantity;
                private String skuId;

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
    }

    /**
     * Carries the order totals through a single Fields instance and holds nothing else.
     */
    public static class OrderSumInfoBean implements Serializable {
        private Fields fields;

        public Fields getFields() {
            return fields;
        }

        public void setFields(Fields fields) {
            this.fields = fields;
        }
    }

    /**
     * Five keys shared by Address, CouponUser and OrderListBean. Each holder has its own instance,
     * so setting a value on one does not show up on another.
     */
    public static class Storage implements Serializable {
        private String addressId;
        /**
         * A primitive long, so a missing coupon id and an id of 0 look the same.
         */
        private long couponUserId;
        private String outOrderId;
        private String platformCouponDesc;
        private String shopId;

        public String getAddressId() {
            return addressId;
        }

        public void setAddressId(String addressId) {
            this.addressId = addressId;
        }

        public long getCouponUserId() {
            return couponUserId;
        }

        public void setCouponUserId(long couponUserId) {
            this.couponUserId = couponUserId;
        }

        public String getOutOrderId() {
            return outOrderId;
        }

        public void setOutOrderId(String outOrderId) {
            this.outOrderId = outOrderId;
        }

        public String getPlatformCouponDesc() {
            return platformCouponDesc;
        }

        public void setPlatformCouponDesc(String platformCouponDesc) {
            this.platformCouponDesc = platformCouponDesc;
        }

        public String getShopId() {
            return shopId;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }
    }
}
