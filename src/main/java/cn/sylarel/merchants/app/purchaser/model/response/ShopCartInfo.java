/*
 * Holds a shopping-cart response as a tree of serializable beans with no logic of their own. The
 * root carries cart-level counts, links and a tip string, a list of shop groups (Products) and a
 * separate list of InvalidProduct entries. Each shop group holds its own list of Product entries,
 * and each Product holds a list of GradientPriceBean tiers and a list of SkuBean entries. Setters
 * store the reference they are given and getters return that same object, so a caller that edits a
 * returned list edits the bean.
 */
package cn.sylarel.merchants.app.purchaser.model.response;

import java.io.Serializable;
import java.util.List;

/**
 * Unset fields stay null for lists and strings and 0 for ints, and nothing here validates values,
 * so readers check lists for null before iterating. No serialVersionUID is declared, so Java
 * serialization derives one from the class structure; adding, removing or renaming a field makes
 * previously serialized instances unreadable.
 */
public class ShopCartInfo implements Serializable {
    /**
     * InvalidProduct carries only four display strings, with no id, cart id or SKU list, so these
     * entries cannot be matched back to a SkuBean through this model.
     */
    private List<cn.sylarel.merchants.app.purchaser.model.response.ShopCartInfo.InvalidProduct> invalidProducts;
    /**
     * Set on its own; nothing here keeps it equal to the number of Product or SkuBean entries in
     * the lists.
     */
    private int productCount;
    private String productUrl;
    /**
     * Holds shop groups, and each group has its own products list of Product, so items are reached
     * in two steps: getProducts().get(i).getProducts().
     */
    private List<cn.sylarel.merchants.app.purchaser.model.response.ShopCartInfo.Products> products;
    /**
     * A plain int that defaults to 0 when never set; this class never checks SkuBean quantities
     * against it.
     */
    private int quantityLimit;
    private String shopUrl;
    private String tipInfo;

    /**
     * Returns the stored list itself, not a copy; it is null until setInvalidProducts is called or
     * a deserializer fills it.
     */
    public List<cn.sylarel.merchants.app.purchaser.model.response.ShopCartInfo.InvalidProduct> getInvalidProducts() {
        return invalidProducts;
    }

    /**
     * Keeps the caller's list as is, so later changes the caller makes to that list show through
     * this bean.
     */
    public void setInvalidProducts(List<cn.sylarel.merchants.app.purchaser.model.response.ShopCartInfo.InvalidProduct> invalidProducts) {
        this.invalidProducts = invalidProducts;
    }

    public int getProductCount() {
        return productCount;
    }

    public void setProductCount(int productCount) {
        this.productCount = productCount;
    }

    public String getProductUrl() {
        return productUrl;
    }

    public void setProductUrl(String productUrl) {
        this.productUrl = productUrl;
    }

    public List<cn.sylarel.merchants.app.purchaser.model.response.ShopCartInfo.Products> getProducts() {
        return products;
    }

    public void setProducts(List<cn.sylarel.merchants.app.purchaser.model.response.ShopCartInfo.Products> products) {
        this.products = products;
    }

    public int getQuantityLimit() {
        return quantityLimit;
    }

    public void setQuantityLimit(int quantityLimit) {
        this.quantityLimit = quantityLimit;
    }

    public String getShopUrl() {
        return shopUrl;
    }

    public void setShopUrl(String shopUrl) {
        this.shopUrl = shopUrl;
    }

    public String getTipInfo() {
        return tipInfo;
    }

    public void setTipInfo(String tipInfo) {
        this.tipInfo = tipInfo;
    }

    /**
     * One entry in a Product's gradientPrice list, holding an int n and a long p. The class keeps
     * no ordering between entries, so the list order is exactly the order in which it was set.
     */
    public static class GradientPriceBean implements Serializable {
        private int n;
        /**
         * A long, unlike the String prices used by the other responses in this package, so values
         * can be compared or summed without parsing.
         */
        private long p;

        public int getN() {
            return n;
        }

        public void setN(int n) {
            this.n = n;
        }

        public long getP() {
            return p;
        }

        public void setP(long p) {
            this.p = p;
        }
    }

    /**
     * Four strings only, each possibly null; unlike Product it has no id, price or SKU list.
     */
    public static class InvalidProduct implements Serializable {
        private String desc;
        private String name;
        private String picUrl;
        private String spec;

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getSpec() {
            return spec;
        }

        public void setSpec(String spec) {
            this.spec = spec;
        }
    }

    /**
     * A shop group inside the cart: shop id and name, two int values and the group's Product list.
     */
    public static class Products implements Serializable {
        /**
         * An int rather than a boolean, so callers compare it against specific values; it reads 0
         * when never set.
         */
        private int canCollectCoupon;
        /**
         * An int, while SkuBean.price is a long; comparing a long total with it widens this value
         * to long, e.g. 5997L >= 5000 compares as 5997L >= 5000L.
         */
        private int minOrderMoney;
        /**
         * Refers to Product nested in this class, not to any Product elsewhere; null until set.
         */
        private List<Product> products;
        private String shopId;
        private String shopName;

        public int getCanCollectCoupon() {
            return canCollectCoupon;
        }

        public void setCanCollectCoupon(int canCollectCoupon) {
            this.canCollectCoupon = canCollectCoupon;
        }

        public int getMinOrderMoney() {
            return minOrderMoney;
        }

        public void setMinOrderMoney(int minOrderMoney) {
            this.minOrderMoney = minOrderMoney;
        }

        public List<Product> getProducts() {
            return products;
        }

        public void setProducts(List<Product> products) {
            this.products = products;
        }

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

        /**
         * One product in a shop group. Its price tiers and its SKUs are separate lists, and the
         * SKU element type is the top-level ShopCartInfo.SkuBean, not a type nested here.
         */
        public static class Product implements Serializable {
            /**
             * batchNum and moq are both ints defaulting to 0; nothing here relates them to SkuBean
             * quantities.
             */
            private int batchNum;
            private List<cn.sylarel.merchants.app.purchaser.model.response.ShopCartInfo.GradientPriceBean> gradientPrice;
            private String id;
            private int moq;
            private String name;
            private String picUrl;
            /**
             * An int with no constants for its values defined in this class.
             */
            private int priceType;
            private String productUrl;
            private List<ShopCartInfo.SkuBean> skus;
            private String unit;

            public int getBatchNum() {
                return batchNum;
            }

            public void setBatchNum(int batchNum) {
                this.batchNum = batchNum;
            }

            public List<cn.sylarel.merchants.app.purchaser.model.response.ShopCartInfo.GradientPriceBean> getGradientPrice() {
                return gradientPrice;
            }

            public void setGradientPrice(List<cn.sylarel.merchants.app.purchaser.model.response.ShopCartInfo.GradientPriceBean> gradientPrice) {
                this.gradientPrice = gradientPrice;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public int getMoq() {
                return moq;
            }

            public void setMoq(int moq) {
                this.moq = moq;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPicUrl() {
                return picUrl;
            }

            public void setPicUrl(String picUrl) {
                this.picUrl = picUrl;
            }

            public int getPriceType() {
                return priceType;
            }

            public void setPriceType(int priceType) {
                this.priceType = priceType;
            }

            public String getProductUrl() {
                return productUrl;
            }

            public void setProductUrl(String productUrl) {
                this.productUrl = productUrl;
            }

            public List<ShopCartInfo.SkuBean> getSkus() {
                return skus;
            }

            public void setSkus(List<ShopCartInfo.SkuBean> skus) {
                this.skus = skus;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }
        }
    }

    /**
     * One SKU line of a Product. checked is a primitive boolean, so a new SkuBean reads as
     * unchecked (false) until setChecked(true) is called.
     */
    public static class SkuBean implements Serializable {
        private String cartId;
        private boolean checked;
        private String info;
        private String invalidInfo;
        /**
         * price is a long and price4Disp is a separate String; nothing derives one from the other,
         * so changing price leaves price4Disp as it was.
         */
        private long price;
        private String price4Disp;
        /**
         * For a line total, multiply in long so quantity widens, e.g. 3 * 1999L = 5997L, which
         * cannot overflow int arithmetic the way two int operands could.
         */
        private int quantity;

        public String getCartId() {
            return cartId;
        }

        public void setCartId(String cartId) {
            this.cartId = cartId;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public String getInvalidInfo() {
            return invalidInfo;
        }

        public void setInvalidInfo(String invalidInfo) {
            this.invalidInfo = invalidInfo;
        }

        public long getPrice() {
            return price;
        }

        public void setPrice(long price) {
            this.price = price;
        }

        public String getPrice4Disp() {
            return price4Disp;
        }

        public void setPrice4Disp(String price4Disp) {
            this.price4Disp = price4Disp;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }
    }
}
