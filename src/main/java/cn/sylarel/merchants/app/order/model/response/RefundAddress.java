/*
 * Holds a return address as six string fields: a recipient name and phone plus province, city,
 * town and street address. Each is stored and returned unchanged, with no joining, formatting or
 * check, and reads null until set.
 */
package cn.sylarel.merchants.app.order.model.response;

import com.alberio.muf.plugin.ModuleAnnotation;

/** Where a returned parcel goes. */
@ModuleAnnotation("01af83789689a71fd8e23e2c315c0af1-classes")
public class RefundAddress {
    private String deliveryName;
    private String deliveryPhone;
    private String prov;
    private String city;
    private String town;
    /**
     * Held apart from prov, city and town; code that shows a full address must join the parts
     * itself.
     */
    private String address;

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

    public String getTown() {
        return town;
    }

    public void setTown(String town) {
        this.town = town;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
