/*
 * Gson request body for opening a shop: name, iconUrl, sellerName, sellerPhone, mainSell,
 * sysCates, market and submarket, and a location split into province, city, area, street, address,
 * floor, door and boothNo. Every field is a String assigned by its setter without checks, and
 * under Gson's default settings any field left null is omitted from the JSON.
 */
package cn.sylarel.merchants.app.store.model.request;

import cn.sylarel.lib.base.model.request.IRequest;
import com.google.gson.annotations.SerializedName;

public class StartShopRequest implements IRequest {
    /**
     * address travels separately from province, city, area and street; nothing here composes them
     * or checks them against one another.
     */
    @SerializedName("address")
    private String address;
    @SerializedName("area")
    private String area;
    /**
     * boothNo, floor and door are free strings, so values with letters or leading zeros keep their
     * exact text.
     */
    @SerializedName("boothNo")
    private String boothNo;
    @SerializedName("city")
    private String city;
    @SerializedName("door")
    private String door;
    @SerializedName("floor")
    private String floor;
    /**
     * iconUrl is only a string; nothing here uploads an image or checks the URL.
     */
    @SerializedName("iconUrl")
    private String iconUrl;
    @SerializedName("mainSell")
    private String mainSell;
    /**
     * marketId is kept apart from submarketCode and submarketValue; no check ties a submarket to
     * the chosen market.
     */
    @SerializedName("marketId")
    private String marketId;
    @SerializedName("name")
    private String name;
    @SerializedName("province")
    private String province;
    @SerializedName("sellerName")
    private String sellerName;
    /**
     * sellerPhone is unchecked, so any phone format rule must be applied before the request is
     * built.
     */
    @SerializedName("sellerPhone")
    private String sellerPhone;
    @SerializedName("street")
    private String street;
    /**
     * submarketCode and submarketValue are set independently, so a caller that changes one must
     * also set the other to keep them matching.
     */
    @SerializedName("submarketCode")
    private String submarketCode;
    @SerializedName("submarketValue")
    private String submarketValue;
    /**
     * sysCates is one String, not a list; combining several categories into it is left to the
     * caller.
     */
    @SerializedName("sysCates")
    private String sysCates;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getBoothNo() {
        return boothNo;
    }

    public void setBoothNo(String boothNo) {
        this.boothNo = boothNo;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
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

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getMainSell() {
        return mainSell;
    }

    public void setMainSell(String mainSell) {
        this.mainSell = mainSell;
    }

    public String getMarketId() {
        return marketId;
    }

    public void setMarketId(String marketId) {
        this.marketId = marketId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getSellerName() {
        return sellerName;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    public String getSellerPhone() {
        return sellerPhone;
    }

    public void setSellerPhone(String sellerPhone) {
        this.sellerPhone = sellerPhone;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getSubmarketCode() {
        return submarketCode;
    }

    public void setSubmarketCode(String submarketCode) {
        this.submarketCode = submarketCode;
    }

    public String getSubmarketValue() {
        return submarketValue;
    }

    public void setSubmarketValue(String submarketValue) {
        this.submarketValue = submarketValue;
    }

    public String getSysCates() {
        return sysCates;
    }

    public void setSysCates(String sysCates) {
        this.sysCates = sysCates;
    }
}
