/*
 * Gson fills this promotion post: id, intro text, publish time and status as strings, plus lists
 * of nested picture entries and product entries. Every value is held as received, with no parsing
 * or validation. Missing keys leave strings and lists null. The two nested types are static and
 * Serializable, so an instance with populated lists can go through Java serialization.
 */
package cn.sylarel.merchants.app.store.model.response;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

public class PromoteDynamics implements Serializable {
    @SerializedName("id")
    private String id;
    @SerializedName("intro")
    private String intro;
    /**
     * Null when the key is absent and empty for an empty array, so a caller that shows the
     * pictures must check for both.
     */
    @SerializedName("pics")
    private List<DynamicsPicture> pics;
    @SerializedName("products")
    private List<DynamicsProduct> products;
    @SerializedName("publishTime")
    private String publishTime;
    /**
     * A string, not an int, so comparing it with a numeric code needs a string match or a parse.
     */
    @SerializedName("status")
    private String status;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public List<DynamicsPicture> getPics() {
        return pics;
    }

    public void setPics(List<DynamicsPicture> pics) {
        this.pics = pics;
    }

    public List<DynamicsProduct> getProducts() {
        return products;
    }

    /**
     * Stores the given list reference; changes the caller makes to it afterwards show through
     * getProducts.
     */
    public void setProducts(List<DynamicsProduct> products) {
        this.products = products;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Maps the keys h, p, v and w, all as strings. Any numeric use of h or w needs a parse, and a
     * missing key gives null.
     */
    public static class DynamicsPicture implements Serializable {
        @SerializedName("h")
        private String h;
        @SerializedName("p")
        private String p;
        @SerializedName("v")
        private String v;
        @SerializedName("w")
        private String w;

        public String getH() {
            return h;
        }

        public void setH(String h) {
            this.h = h;
        }

        public String getP() {
            return p;
        }

        public void setP(String p) {
            this.p = p;
        }

        public String getV() {
            return v;
        }

        public void setV(String v) {
            this.v = v;
        }

        public String getW() {
            return w;
        }

        public void setW(String w) {
            this.w = w;
        }
    }

    /**
     * One linked product entry. Quantity and price text are strings, so "10" and "10.0" stay
     * distinct and no rounding takes place.
     */
    public static class DynamicsProduct implements Serializable {
        @SerializedName("id")
        private String id;
        /**
         * Text, not an int. A caller enforcing a minimum must parse it and handle null.
         */
        @SerializedName("minQuantity")
        private String minQuantity;
        @SerializedName("name")
        private String name;
        @SerializedName("p")
        private String p;
        /**
         * A separate key from p; the two are stored independently, and neither is derived from the
         * other.
         */
        @SerializedName("priceDisp")
        private String priceDisp;
        @SerializedName("prodPic")
        private String prodPic;
        @SerializedName("prodUnit")
        private String prodUnit;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMinQuantity() {
            return minQuantity;
        }

        public void setMinQuantity(String minQuantity) {
            this.minQuantity = minQuantity;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getP() {
            return p;
        }

        public void setP(String p) {
            this.p = p;
        }

        public String getPriceDisp() {
            return priceDisp;
        }

        public void setPriceDisp(String priceDisp) {
            this.priceDisp = priceDisp;
        }

        public String getProdPic() {
            return prodPic;
        }

        public void setProdPic(String prodPic) {
            this.prodPic = prodPic;
        }

        public String getProdUnit() {
            return prodUnit;
        }

        public void setProdUnit(String prodUnit) {
            this.prodUnit = prodUnit;
        }
    }
}
