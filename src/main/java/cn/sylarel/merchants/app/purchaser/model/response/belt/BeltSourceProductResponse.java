/*
 * Wraps a list of BeltSourceProduct together with a responseId string. The getter hands back the
 * stored list itself, so changes made through it change this object.
 */
package cn.sylarel.merchants.app.purchaser.model.response.belt;

import java.io.Serializable;
import java.util.List;

public class BeltSourceProductResponse implements Serializable {
    private List<cn.sylarel.merchants.app.purchaser.model.response.belt.BeltSourceProduct> products;
    private String responseId;

    public List<cn.sylarel.merchants.app.purchaser.model.response.belt.BeltSourceProduct> getProducts() {
        return products;
    }

    public void setProducts(List<cn.sylarel.merchants.app.purchaser.model.response.belt.BeltSourceProduct> products) {
        this.products = products;
    }

    public String getResponseId() {
        return responseId;
    }

    public void setResponseId(String responseId) {
        this.responseId = responseId;
    }
}
