package cn.sylarel.merchants.app.purchaser.model.response.belt;

import java.io.Serializable;

public class ProductCategory implements Serializable {
    private int prods;
    private int shopCategoryId;
    private String shopCategoryName;

    public int getProds() {
        return prods;
    }

    public void setProds(int prods) {
        this.prods = prods;
    }

    public int getShopCategoryId() {
        return shopCategoryId;
    }

    public void setShopCategoryId(int shopCategoryId) {
        this.shopCategoryId = shopCategoryId;
    }

    public String getShopCategoryName() {
        return shopCategoryName;
    }

    public void setShopCategoryName(String shopCategoryName) {
        this.shopCategoryName = shopCategoryName;
    }
}
