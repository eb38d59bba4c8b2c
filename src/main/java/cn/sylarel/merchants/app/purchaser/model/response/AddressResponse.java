/*
 * Serializable bean for one address: a receiver name and phone, street text, and province, city
 * and town, each held twice, as a display name and as a code. Its fields share names with
 * AddressRequest's, so values read here can be passed to that request's setters. It only stores
 * and returns strings, and unset fields are null.
 */
package cn.sylarel.merchants.app.purchaser.model.response;

import java.io.Serializable;

public class AddressResponse implements Serializable {
    private String address;
    private String addressId;
    private String city;
    private String cityCode;
    private String deliveryName;
    private String deliveryPhone;
    /**
     * isDefault is a String, not a boolean, so callers must compare it as text.
     */
    private String isDefault;
    /**
     * prov and provCode, like city/cityCode and town/townCode, are set separately. Nothing here
     * keeps a name and its code in step.
     */
    private String prov;
    private String provCode;
    private String town;
    private String townCode;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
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

    public String getDeliveryName() {
        return deliveryName;
    }

    public void setDeliveryName(String deliveryName) {
        this.deliveryName = deliveryName;
    }

    public String getDeliveryPhone() {
        return deliveryPhone;
    }

    public void setDeliveryPhone(String deliveryPhone) {
        this.deliveryPhone = deliveryPhone;
    }

    public String getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }

    public String getProv() {
        return prov;
    }

    public void setProv(String prov) {
        this.prov = prov;
    }

    public String getProvCode() {
        return provCode;
    }

    public void setProvCode(String provCode) {
        this.provCode = provCode;
    }

    public String getTown() {
        return town;
    }

    public void setTown(String town) {
        this.town = town;
    }

    public String getTownCode() {
        return townCode;
    }

    public void setTownCode(String townCode) {
        this.townCode = townCode;
    }
}
