/*
 * Gson-mapped wrapper around the list of product types under "productTypeList", adding only a
 * getter and setter.
 */
package cn.sylarel.merchants.app.store.model.response;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

public class TypeResponse implements Serializable {
    @SerializedName("productTypeList")
    private List<cn.sylarel.merchants.app.store.model.response.ProductType> productTypeList;

    public List<cn.sylarel.merchants.app.store.model.response.ProductType> getProductTypeList() {
        return productTypeList;
    }

    public void setProductTypeList(List<cn.sylarel.merchants.app.store.model.response.ProductType> productTypeList) {
        this.productTypeList = productTypeList;
    }
}
