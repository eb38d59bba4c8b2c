/*
 * Carries one String type; with only the default constructor, type stays null until setType is
 * called.
 */
package cn.sylarel.merchants.app.store.model.event;

import com.google.gson.annotations.SerializedName;

public class SelectEvent {
    @SerializedName("type")
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
