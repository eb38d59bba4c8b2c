/*
 * Wraps one int read from the increment JSON key; it stays 0 when the key is missing, so a zero
 * and an absent value look the same.
 */
package cn.sylarel.merchants.lib.base.model.response;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

@ModuleAnnotation("lib.base")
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
