/*
 * Gson maps the JSON keys n and v onto a string and an int with plain accessors; if v holds a
 * non-numeric value, Gson fails the whole parse.
 */
package cn.sylarel.merchants.app.store.model.response;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class GetSysLabelResponse implements Serializable {
    @SerializedName("n")
    private String n;
    @SerializedName("v")
    private int v;

    public String getN() {
        return n;
    }

    public void setN(String n) {
        this.n = n;
    }

    public int getV() {
        return v;
    }

    public void setV(int v) {
        this.v = v;
    }
}
