/*
 * Gson maps a customer-service lookup onto accid and shopId. Each SerializedName key equals its
 * field name, so renaming a field in Java keeps the JSON key unchanged.
 */
package com.sylarel.common.model.response;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("4b799d4f277a11c22dc9fe96393043ed-classes")
public class CustomerServiceResponse {

    @SerializedName("accid")
    private String accid;
    @SerializedName("shopId")
    private String shopId;

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public String getShopId() {
        return shopId;
    }

    public void setShopId(String shopId) {
        this.shopId = shopId;
    }
}
