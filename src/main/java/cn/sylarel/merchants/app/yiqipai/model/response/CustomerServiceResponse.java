/*
 * Holds two Gson-bound strings, accid and shopId, whose JSON keys match the field names. Both are
 * null until set and are read and written through plain accessors with no checks.
 */
package cn.sylarel.merchants.app.yiqipai.model.response;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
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
