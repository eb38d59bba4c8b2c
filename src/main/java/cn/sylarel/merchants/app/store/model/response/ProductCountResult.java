/*
 * Holds a count, a shop status and a status mapped from JSON by Gson.
 */
package cn.sylarel.merchants.app.store.model.response;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class ProductCountResult implements Serializable {
    @SerializedName("count")
    private int count;
    /**
     * Boxed Integer, unlike status, so a missing key yields null here but 0 for status. A caller
     * unboxing it into an int would throw NullPointerException in that case.
     */
    @SerializedName("shopStatus")
    private Integer shopStatus;
    @SerializedName("status")
    private int status;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public Integer getShopStatus() {
        return shopStatus;
    }

    public void setShopStatus(Integer shopStatus) {
        this.shopStatus = shopStatus;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
