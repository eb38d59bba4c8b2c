package cn.sylarel.merchants.app.purchaser.utils.address;

import cn.sylarel.lib.base.model.response.Province;

/** Posted by CityPickerDialog when a province, city and district are chosen (city and district may be null). */
public class CitySelectedEvent {
    private final Province province;
    private final Province.City city;
    private final Province.District district;

    public CitySelectedEvent(Province province, Province.City city, Province.District district) {
        this.province = province;
        this.city = city;
        this.district = district;
    }

    public Province getProvince() {
        return province;
    }

    public Province.City getCity() {
        return city;
    }

    public Province.District getDistrict() {
        return district;
    }
}
