package cn.sylarel.merchants.app.purchaser.model.response.belt;

import java.io.Serializable;
import java.util.List;

/**
 * allProds is stored independently of the list. For example, two categories with prods 3 and 4
 * leave allProds at whatever value was set, not at 7.
 */
public class ProductCategoryResponse implements Serializable {
    private int allProds;
    private List<cn.sylarel.merchants.app.purchaser.model.response.belt.ProductCategory> list;

    public int getAllProds() {
        return allProds;
    }

    public void setAllProds(int allProds) {
        this.allProds = allProds;
    }

    public List<cn.sylarel.merchants.app.purchaser.model.response.belt.ProductCategory> getList() {
        return list;
    }

    public void setList(List<cn.sylarel.merchants.app.purchaser.model.response.belt.ProductCategory> list) {
        this.list = list;
    }
}
