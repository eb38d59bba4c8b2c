package cn.sylarel.merchants.app.purchaser.model.response.belt;

import java.io.Serializable;

/**
 * Pairs a category id and name with an int prods. The primitives read as 0 until set, so an unset
 * id and an id of 0 look the same.
 */
public class ProductCategory implements Serializable {
    private int prods;
    private long shopCategoryId;
    private String shopCategoryName;

    public int getProds() {
        return prods;
    }

    public void setProds(int prods) {
        this.prods = prods;
    }

    public long getShopCategoryId() {
        return shopCategoryId;
    }

    public void setShopCategoryId(long shopCategoryId) {
        this.shopCategoryId = shopCategoryId;
    }

    public String getShopCategoryName() {
        return shopCategoryName;
    }

    public void setShopCategoryName(String shopCategoryName) {
        this.shopCategoryName = shopCategoryName;
    }
}
