package cn.sylarel.merchants.app.main.model.response;

import cn.sylarel.merchants.app.main.model.ShopInProduct;

import java.util.List;

/**
 * One page of a shop's products (of a category, or matching a search), with the count of all its
 * products.
 */
public class ShopInProductResponse {

    private List<ShopInProduct> list;
    private int allProds;

    public List<ShopInProduct> getList() {
        return list;
    }

    public int getAllProds() {
        return allProds;
    }
}
