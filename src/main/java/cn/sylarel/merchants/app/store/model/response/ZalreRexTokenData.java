/*
 * Gson-mapped holder for one token string read from the "token" key, with a getter and setter and
 * no checks on its form.
 */
package cn.sylarel.merchants.app.store.model.response;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class ZalreRexTokenData implements Serializable {
    @SerializedName("token")
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
