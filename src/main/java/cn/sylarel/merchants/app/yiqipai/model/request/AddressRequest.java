/*
 * Carries the fields for saving a won lot's delivery address: receiver name, phone, province,
 * city, area and street text, tied to an item and its final order. Callers can fill it field by
 * field through the setters. They can also seed it from an AddressResponse with setAddressRequest
 * and then change single fields before it goes out as an IRequest.
 */
package cn.sylarel.merchants.app.yiqipai.model.request;

import com.alberio.muf.plugin.ModuleAnnotation;
import cn.sylarel.lib.base.model.request.IRequest;
import cn.sylarel.merchants.app.yiqipai.model.response.AddressResponse;

/**
 * The delivery address of a won lot's final order (mtop.auction.final.order.address).
 */
@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class AddressRequest implements IRequest {
    /**
     * setAddressRequest does not touch this field, so it keeps whatever was set before. Set it
     * separately when the request must name a stored address.
     */
    private String addressId;
    private String itemId;
    private String finalOrderNo;
    private String userName;
    private String mobile;
    private String prov;
    private String city;
    private String area;
    private String address;

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getFinalOrderNo() {
        return finalOrderNo;
    }

    public void setFinalOrderNo(String finalOrderNo) {
        this.finalOrderNo = finalOrderNo;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getProv() {
        return prov;
    }

    public void setProv(String prov) {
        this.prov = prov;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Starts from an address already given: its receiver, place and order.
     */
    public void setAddressRequest(AddressResponse response) {
        // Each field is overwritten with the response's value, null included, so call this before
        // any setter whose value must survive. A null response throws NullPointerException on this
        // first read.
        itemId = response.getItemId();
        finalOrderNo = response.getFinalOrderNo();
        userName = response.getUserName();
        mobile = response.getMobile();
        prov = response.getProv();
        city = response.getCity();
        area = response.getArea();
        address = response.getAddress();
    }
}
