/*
 * Adds three Gson-bound strings, id, price and topDay, to BaseSelectedResponse, each read and
 * written directly through its accessors, and overrides nothing from the parent. Under Java
 * serialization, the parent's fields are written only if BaseSelectedResponse is itself
 * Serializable; otherwise they are rebuilt through its no-argument constructor on reading.
 */
package cn.sylarel.merchants.app.yiqipai.model.response;

import cn.sylarel.lib.base.model.response.BaseSelectedResponse;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class PinnedServiceResponse extends BaseSelectedResponse implements Serializable {

    @SerializedName("id")
    private String id;
    @SerializedName("price")
    private String price;
    @SerializedName("topDay")
    private String topDay;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTopDay() {
        return topDay;
    }

    public void setTopDay(String topDay) {
        this.topDay = topDay;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
