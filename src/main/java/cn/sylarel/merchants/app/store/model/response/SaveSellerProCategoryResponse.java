/*
 * Gson-mapped result of saving a seller product category, holding the saved category's numeric id
 * and its name.
 */
package cn.sylarel.merchants.app.store.model.response;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class SaveSellerProCategoryResponse implements Serializable {
    @SerializedName("id")
    private long id;
    @SerializedName("name")
    private String name;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
