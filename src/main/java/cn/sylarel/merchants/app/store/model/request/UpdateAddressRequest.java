/*
 * Holds a shop-address update as plain strings and maps each field to a JSON key through Gson's
 * SerializedName, so the key on the wire comes from the annotation rather than the field name.
 * Callers fill it through the setters, which store values without checks, and the class implements
 * IRequest.
 */
package cn.sylarel.merchants.app.store.model.request;

import cn.sylarel.lib.base.model.request.IRequest;

import com.google.gson.annotations.SerializedName;

/**
 * The shop's address: region codes, market, door, floor, street and booth, with the older
 * submarket and gr1 to gr4 keys. The submarketValue and gr1VO to gr3VO keys that StoreAddress
 * reads back are not part of this request.
 */
public class UpdateAddressRequest implements IRequest {

    /**
     * Each annotation repeats its field name, so renaming a field keeps the JSON key, while
     * editing the annotation string changes the key that is sent.
     */
    @SerializedName("submarket")
    private String submarket;
    @SerializedName("gr1")
    private String gr1;
    @SerializedName("gr2")
    private String gr2;
    @SerializedName("gr3")
    private String gr3;
    @SerializedName("gr4")
    private String gr4;

    /**
     * Accessors neither trim nor validate, and a field that was never set reads back as null.
     */
    public String getSubmarket() {
        return submarket;
    }

    public void setSubmarket(String submarket) {
        this.submarket = submarket;
    }

    public String getGr1() {
        return gr1;
    }

    public void setGr1(String gr1) {
        this.gr1 = gr1;
    }

    public String getGr2() {
        return gr2;
    }

    public void setGr2(String gr2) {
        this.gr2 = gr2;
    }

    public String getGr3() {
        return gr3;
    }

    public void setGr3(String gr3) {
        this.gr3 = gr3;
    }

    public String getGr4() {
        return gr4;
    }

    public void setGr4(String gr4) {
        this.gr4 = gr4;
    }
    /**
     * Region codes are held as strings with no format enforced here, so any value a caller sets is
     * sent as is.
     */
    @SerializedName("pro")
    private String pro;

    @SerializedName("city")
    private String city;

    @SerializedName("area")
    private String area;

    @SerializedName("addr")
    private String addr;

    /**
     * marketId is a String even when it holds a number, so Gson writes it quoted, for example "12"
     * rather than 12.
     */
    @SerializedName("marketId")
    private String marketId;

    @SerializedName("door")
    private String door;

    @SerializedName("floor")
    private String floor;

    @SerializedName("street")
    private String street;

    @SerializedName("booth")
    private String booth;

    public String getPro() {
        return pro;
    }

    public void setPro(String pro) {
        this.pro = pro;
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

    public String getAddr() {
        return addr;
    }

    public void setAddr(String addr) {
        this.addr = addr;
    }

    public String getMarketId() {
        return marketId;
    }

    public void setMarketId(String marketId) {
        this.marketId = marketId;
    }

    public String getDoor() {
        return door;
    }

    public void setDoor(String door) {
        this.door = door;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getBooth() {
        return booth;
    }

    /**
     * Passing null clears the field, and a Gson built without serializeNulls then leaves the booth
     * key out of the JSON instead of sending an empty value.
     */
    public void setBooth(String booth) {
        this.booth = booth;
    }
}
