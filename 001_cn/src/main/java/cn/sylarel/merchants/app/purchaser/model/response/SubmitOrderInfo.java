package cn.sylarel.merchants.app.purchaser.model.response;

import java.io.Serializable;
import java.util.List;

public class SubmitOrderInfo implements Serializable {
    private Address address;
    private CouponUser couponUser;
    private String invalidOrderList;
    private List<cn.sylarel.merchants.app.purchaser.model.response.SubmitOrderInfo.OrderListBean> orderList;
    private SubmitOrderInfo.OrderSumInfoBean orderSumInfo;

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

    public String getInvalidOrderList() {
        return invalidOrderList;
    }

    public void setInvalidOrderList(String invalidOrderList) {
        this.invalidOrderList = invalidOrderList;
    }

    public List<cn.sylarel.merchants.app.purchaser.model.response.SubmitOrderInfo.OrderListBean> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<cn.sylarel.merchants.app.purchaser.model.response.SubmitOrderInfo.OrderListBean> orderList) {
        this.orderList = orderList;
    }

    public SubmitOrderInfo.OrderSumInfoBean getOrderSumInfo() {
        return orderSumInfo;
    }

    public void setOrderSumInfo(SubmitOrderInfo.OrderSumInfoBean orderSumInfo) {
        this.orderSumInfo = orderSumInfo;
    }

    public static class Address implements Serializable {
        private String fields;
        private Storage storage;

        public String getFields() {
            return fields;
        }

        public void setFields(String fields) {
            this.fields = fields;
        }

        public Storage getStorage() {
            return storage;
        }

        public void setStorage(Storage storage) {
            this.storage = storage;
        }
    }

    public static class ConponUserCoponInfo implements Serializable {
        private String canUseTime;
        private boolean checked;
        private long couponUserId;
        private String desc;
        private String discountStr;
        private String name;
        private String priceUnit;
        private int status;

        public String getCanUseTime() {
            return canUseTime;
        }

        public void setCanUseTime(String canUseTime) {
            this.canUseTime = canUseTime;
        }

        public boolean getChecked() {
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

    public static class CouponListStorage implements Serializable {
        private cn.sylarel.merchants.app.purchaser.model.response.SubmitOrderInfo.ConponUserCoponInfo storage;

        public cn.sylarel.merchants.app.purchaser.model.response.SubmitOrderInfo.ConponUserCoponInfo getStorage() {
            return storage;
        }

        public void setStorage(cn.sylarel.merchants.app.purchaser.model.response.SubmitOrderInfo.ConponUserCoponInfo storage) {
            this.storage = storage;
        }
    }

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

    public static class OrderListBean implements Serializable {
        private String fields;
        private List<Object> itemList;
        private Storage storage;

        public String getFields() {
            return fields;
        }

        public void setFields(String fields) {
            this.fields = fields;
        }

        public List<Object> getItemList() {
            return itemList;
        }

        public void setItemList(List<Object> itemList) {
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
            private int maxQuantity;
            private int minQuantity;
            private String reason;
            private List<Object> skus;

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

            public List<Object> getSkus() {
                return skus;
            }

            public void setSkus(List<Object> skus) {
                this.skus = skus;
            }

            public static class SkuInfoBean implements Serializable {
                private String cartId;
                private String info;
                private String itemId;
                private String price;
                private String quantity;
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

                public String getQuantity() {
                    return quantity;
                }

                public void setQuantity(String quantity) {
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

    public static class OrderSumInfoBean implements Serializable {
        private String fields;

        public String getFields() {
            return fields;
        }

        public void setFields(String fields) {
            this.fields = fields;
        }
    }

    public static class Storage implements Serializable {
        private String addressId;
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
