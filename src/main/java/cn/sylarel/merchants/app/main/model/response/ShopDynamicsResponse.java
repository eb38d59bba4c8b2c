/*
 * Describes one dynamics post with nested picture and product lists. The outer class and
 * DynamicsProduct expose only getters, so their fields are null until filled from outside.
 * DynamicsPicture alone has setters, for v and productId, so a caller can change a picture's kind
 * or linked product after it is built.
 */
package cn.sylarel.merchants.app.main.model.response;

import java.util.List;

/**
 * One post of a shop's dynamics: type ("1", "2", "4" ...), text, pictures or a video and the
 * products it shows.
 */
public class ShopDynamicsResponse {

    private String id;
    /**
     * The type is compared as a String, so "1" and 1 are not the same value here.
     */
    private String type;
    private String intro;
    private String shopIcon;
    private String shopName;
    private String publishTime;
    /**
     * Either list can be null when absent, not just empty.
     */
    private List<DynamicsPicture> pics;
    private List<DynamicsProduct> products;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getIntro() {
        return intro;
    }

    public String getShopIcon() {
        return shopIcon;
    }

    public String getShopName() {
        return shopName;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public List<DynamicsPicture> getPics() {
        return pics;
    }

    public List<DynamicsProduct> getProducts() {
        return products;
    }

    /** A picture (v "0") or video (v "1") of a post: url p, size w x h, the product it links to. */
    public static class DynamicsPicture {

        private String p;
        private String v;
        /**
         * Width and height are ints and stay 0 when missing, so a height-to-width ratio must guard
         * against dividing by zero.
         */
        private int w;
        private int h;
        private String productId;

        public String getP() {
            return p;
        }

        public String getV() {
            return v;
        }

        /**
         * Changes the picture's kind in place; every holder of this object sees the new value.
         */
        public void setV(String v) {
            this.v = v;
        }

        public int getW() {
            return w;
        }

        public int getH() {
            return h;
        }

        public String getProductId() {
            return productId;
        }

        /**
         * Lets the linked product be set or replaced after the picture was built.
         */
        public void setProductId(String productId) {
            this.productId = productId;
        }
    }

    /** A product shown in a post. */
    public static class DynamicsProduct {

        private String id;
        private String name;
        private String prodPic;
        /**
         * The price is kept as the text to show, not as a number.
         */
        private String priceDisp;
        /**
         * The minimum quantity is text and goes with prodUnit below.
         */
        private String minQuantity;
        private String prodUnit;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getProdPic() {
            return prodPic;
        }

        public String getPriceDisp() {
            return priceDisp;
        }

        public String getMinQuantity() {
            return minQuantity;
        }

        public String getProdUnit() {
            return prodUnit;
        }
    }
}
