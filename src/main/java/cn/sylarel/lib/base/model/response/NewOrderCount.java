/*
 * Holds one int, increment, read from the "increment" key; it stays 0 when the key is missing. The
 * class is Serializable so it can be passed between Android components.
 */
package cn.sylarel.lib.base.model.response;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class NewOrderCount implements Serializable {

    @SerializedName("increment")
    private int increment;

    public int getIncrement() {
        return increment;
    }

    public void setIncrement(int increment) {
        this.increment = increment;
    }
}
