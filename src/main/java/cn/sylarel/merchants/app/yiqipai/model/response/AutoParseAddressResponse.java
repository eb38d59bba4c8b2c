/*
 * Holds the parts that an address text was split into: the person and phone number, then province,
 * city and county each with a name and a code, then town and the remaining detail line. It is a
 * plain holder, filled through its setters and read through its getters, with no checks or derived
 * values.
 */
package cn.sylarel.merchants.app.yiqipai.model.response;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * An address text split into its parts (mtop.system.address.auto.parse).
 */
@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class AutoParseAddressResponse {
    private String person;
    private String phonenum;
    /**
     * Province, city and county come as name and code pairs that are set separately. Nothing here
     * keeps a name and its code in step when only one of them is set.
     */
    private String province;
    private String provinceCode;
    private String city;
    private String cityCode;
    private String county;
    private String countyCode;
    /**
     * Town and detail have no matching code field, unlike the three levels above.
     */
    private String town;
    private String detail;

    public String getPerson() {
        return person;
    }

    public void setPerson(String person) {
        this.person = person;
    }

    public String getPhonenum() {
        return phonenum;
    }

    public void setPhonenum(String phonenum) {
        this.phonenum = phonenum;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getCountyCode() {
        return countyCode;
    }

    public void setCountyCode(String countyCode) {
        this.countyCode = countyCode;
    }

    public String getTown() {
        return town;
    }

    public void setTown(String town) {
        this.town = town;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
