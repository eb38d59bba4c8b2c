/*
 * Has only setters, with no getters or constructor arguments, so the fields are read only by
 * whatever serializes the request. Any field left unset stays null.
 */
package cn.sylarel.merchants.app.purchaser.model.request;

import cn.sylarel.lib.base.model.request.IRequest;

/** A delivery (or return) address as it is added or changed: receiver, phone, area codes, street. */
public class AddressRequest implements IRequest {
    private String addressId;
    private String deliveryName;
    private String deliveryPhone;
    private String address;
    /**
     * The three area codes are independent strings. Nothing here checks that cityCode belongs to
     * provCode, or townCode to cityCode.
     */
    private String provCode;
    private String cityCode;
    private String townCode;

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public void setDeliveryName(String deliveryName) {
        this.deliveryName = deliveryName;
    }

    public void setDeliveryPhone(String deliveryPhone) {
        this.deliveryPhone = deliveryPhone;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setProvCode(String provCode) {
        this.provCode = provCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setTownCode(String townCode) {
        this.townCode = townCode;
    }
}
