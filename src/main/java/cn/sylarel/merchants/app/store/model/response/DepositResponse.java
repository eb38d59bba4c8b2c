/*
 * Holds a deposit reply's country code and phone number as Gson-mapped strings; a key missing from
 * the JSON leaves its field null, and nothing here checks or formats either value.
 */
package cn.sylarel.merchants.app.store.model.response;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

public class DepositResponse implements Serializable {
    @SerializedName("countryCode")
    private String countryCode;
    @SerializedName("phone")
    private String phone;

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
