package cn.sylarel.merchants.app.purchaser.model.response.belt;

import java.io.Serializable;
import java.util.List;

/**
 * A serializable record of one factory's text details plus a list of nested Product entries, each
 * of which carries only a picture URL. All of its members stay null until set.
 */
public class BeltStrengthFactory implements Serializable {
    private String businessAgeAndMode;
    /**
     * Stored as text, so no numeric range is enforced on it.
     */
    private String favorableRate;
    private String headPicUrl;
    private String id;
    private String mainSell;
    private String name;
    /**
     * Returns and stores the list reference itself. A null list and an empty list are different
     * states, and callers iterating it must check for null.
     */
    private List<BeltStrengthFactory.Product> products;

    public String getBusinessAgeAndMode() {
        return businessAgeAndMode;
    }

    public void setBusinessAgeAndMode(String businessAgeAndMode) {
        this.businessAgeAndMode = businessAgeAndMode;
    }

    public String getFavorableRate() {
        return favorableRate;
    }

    public void setFavorableRate(String favorableRate) {
        this.favorableRate = favorableRate;
    }

    public String getHeadPicUrl() {
        return headPicUrl;
    }

    public void setHeadPicUrl(String headPicUrl) {
        this.headPicUrl = headPicUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMainSell() {
        return mainSell;
    }

    public void setMainSell(String mainSell) {
        this.mainSell = mainSell;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<BeltStrengthFactory.Product> getProducts() {
        return products;
    }

    public void setProducts(List<BeltStrengthFactory.Product> products) {
        this.products = products;
    }

    /**
     * Holds a single picUrl and nothing else.
     */
    public static class Product implements Serializable {
        private String picUrl;

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }
    }
}
