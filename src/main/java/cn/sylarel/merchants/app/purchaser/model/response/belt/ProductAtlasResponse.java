package cn.sylarel.merchants.app.purchaser.model.response.belt;

import java.io.Serializable;
import java.util.List;

/**
 * Wraps one list of ProductAtlas. The getter returns the stored list itself, and that list stays
 * null until setList runs.
 */
public class ProductAtlasResponse implements Serializable {
    private List<cn.sylarel.merchants.app.purchaser.model.response.belt.ProductAtlas> list;

    public List<cn.sylarel.merchants.app.purchaser.model.response.belt.ProductAtlas> getList() {
        return list;
    }

    public void setList(List<cn.sylarel.merchants.app.purchaser.model.response.belt.ProductAtlas> list) {
        this.list = list;
    }
}
