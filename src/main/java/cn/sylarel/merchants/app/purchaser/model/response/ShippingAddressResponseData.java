/*
 * Wraps a generic list that Gson reads from the key "addrs". Because T is erased, the caller must
 * pass a parameterized Type for the elements to become T objects.
 */
package cn.sylarel.merchants.app.purchaser.model.response;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class ShippingAddressResponseData<T> {

    @SerializedName(value = "addrs")
    private List<T> addrs;

    public List<T> getAddrs() {
        return addrs;
    }

    public void setAddrs(List<T> addrs) {
        this.addrs = addrs;
    }


}
