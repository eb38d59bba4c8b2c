/*
 * Gson model for the getAuth response. Fields are bound through @SerializedName, so the JSON keys
 * stay fixed even if the Java field names change.
 */
package cn.sylarel.merchants.app.marketservice.model;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b0943e9f1a035f6ab435916e6f9ce63b-classes")
public class Auth {
    /**
     * The same "d_s_f" key is also read into TransResponse.
     */
    @SerializedName("d_s_f")
    private String d_s_f;
    @SerializedName("msg")
    private String msg;

    public String getD_s_f() {
        return d_s_f;
    }

    public void setD_s_f(String d_s_f) {
        this.d_s_f = d_s_f;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
