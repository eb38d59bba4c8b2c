/*
 * Carries one int type, required by the only constructor and changeable by its setter; the class
 * gives no meaning to its values.
 */
package cn.sylarel.merchants.app.store.model.event;

import com.google.gson.annotations.SerializedName;

public class RefreshDepositRecordEvent {
    @SerializedName("type")
    private int type;

    public RefreshDepositRecordEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
