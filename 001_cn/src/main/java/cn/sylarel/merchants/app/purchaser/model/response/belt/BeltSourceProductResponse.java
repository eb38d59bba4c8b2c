package cn.sylarel.merchants.app.purchaser.model.response.belt;

import java.io.Serializable;
import java.util.List;

public class BeltSourceProductResponse implements Serializable {
    private List<Object> products;
    private String responseId;

    public List<Object> getProducts() {
        return products;
    }

    public void setProducts(List<Object> products) {
        this.products = products;
    }

    public String getResponseId() {
        return responseId;
    }

    public void setResponseId(String responseId) {
        this.responseId = responseId;
    }
}
