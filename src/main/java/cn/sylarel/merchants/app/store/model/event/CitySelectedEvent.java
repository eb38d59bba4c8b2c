/*
 * Bundles a chosen Province with its nested City and District values, all three set together by
 * the constructor and replaceable one by one through setters. Nothing checks that the city and
 * district belong to the province, or that any of them is non-null.
 */
package cn.sylarel.merchants.app.store.model.event;

import com.google.gson.annotations.SerializedName;

public class CitySelectedEvent {
    @SerializedName("city")
    private cn.sylarel.lib.base.model.response.Province.City city;
    @SerializedName("district")
    private cn.sylarel.lib.base.model.response.Province.District district;
    @SerializedName("province")
    private cn.sylarel.lib.base.model.response.Province province;

    /**
     * Arguments run province, city, district, unlike the field order; their three types differ, so
     * a swapped argument fails to compile.
     */
    public CitySelectedEvent(cn.sylarel.lib.base.model.response.Province province, cn.sylarel.lib.base.model.response.Province.City city, cn.sylarel.lib.base.model.response.Province.District district) {
        this.province = province;
        this.city = city;
        this.district = district;
    }

    public cn.sylarel.lib.base.model.response.Province.City getCity() {
        return city;
    }

    public void setCity(cn.sylarel.lib.base.model.response.Province.City city) {
        this.city = city;
    }

    public cn.sylarel.lib.base.model.response.Province.District getDistrict() {
        return district;
    }

    public void setDistrict(cn.sylarel.lib.base.model.response.Province.District district) {
        this.district = district;
    }

    public cn.sylarel.lib.base.model.response.Province getProvince() {
        return province;
    }

    public void setProvince(cn.sylarel.lib.base.model.response.Province province) {
        this.province = province;
    }
}
