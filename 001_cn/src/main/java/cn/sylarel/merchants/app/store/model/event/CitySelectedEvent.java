package cn.sylarel.merchants.app.store.model.event;

import com.google.gson.annotations.SerializedName;

public class CitySelectedEvent {
    @SerializedName("city")
    private String city;
    @SerializedName("district")
    private String district;
    @SerializedName("province")
    private String province;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }
}
