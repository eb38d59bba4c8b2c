/*
 * Wraps the list of a shop's products; getProducts returns null while nothing has filled it.
 */
package cn.sylarel.merchants.app.main.model.response;

import cn.sylarel.merchants.app.main.model.ShopInProduct;

import java.util.List;

/**
 * A shop's main (recommended) products.
 */
public class MainProductResponse {

    private List<ShopInProduct> products;

    public List<ShopInProduct> getProducts() {
        return products;
    }
}
