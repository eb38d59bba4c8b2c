/*
 * Carries one int source, set by the only constructor and changeable by the setter; with no
 * no-argument constructor, each instance is built with an explicit source.
 */
package cn.sylarel.merchants.app.store.model.event;

import com.google.gson.annotations.SerializedName;

public class BillUnexpiredEvent {
    @SerializedName("source")
    private int source;

    public BillUnexpiredEvent(int source) {
        this.source = source;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }
}
