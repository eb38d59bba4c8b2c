/*
 * Holds an address record: paired fields such as prov and provStr, city and cityStr, area and
 * areaStr, plus ids, mobile and the address line. Gson fills it through @SerializedName, and it
 * can also be passed between Android components as a Parcelable. writeToParcel writes the twelve
 * string fields in a fixed order, and the Parcel constructor reads them back in that same order.
 * CREATOR is what the framework uses to rebuild instances, and the getters and setters touch
 * fields directly with no checks.
 */
package cn.sylarel.merchants.app.yiqipai.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import cn.sylarel.lib.base.model.request.IRequest;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("6bd5ebf6309781825fbd06dd08b29830-classes")
public class AddressResponse implements IRequest, Parcelable {

    @SerializedName("addressId")
    private String addressId;
    @SerializedName("userName")
    private String userName;
    @SerializedName("prov")
    private String prov;
    @SerializedName("provStr")
    private String provStr;
    @SerializedName("mobile")
    private String mobile;
    @SerializedName("city")
    private String city;
    @SerializedName("cityStr")
    private String cityStr;
    @SerializedName("area")
    private String area;
    @SerializedName("areaStr")
    private String areaStr;
    @SerializedName("address")
    private String address;
    @SerializedName("itemId")
    private String itemId;
    @SerializedName("finalOrderNo")
    private String finalOrderNo;

    /**
     * Reads strings in exactly the order writeToParcel writes them. Parcel data is positional, so
     * adding, removing or reordering a field on one side but not the other shifts later values.
     * For example, removing the prov read would load prov's written value into provStr and leave
     * each later field one step off.
     */
    protected AddressResponse(Parcel in) {
        addressId = in.readString();
        userName = in.readString();
        prov = in.readString();
        provStr = in.readString();
        mobile = in.readString();
        city = in.readString();
        cityStr = in.readString();
        area = in.readString();
        areaStr = in.readString();
        address = in.readString();
        itemId = in.readString();
        finalOrderNo = in.readString();
    }

    /**
     * The Parcelable contract makes the framework look up this public static field by the name
     * CREATOR to rebuild objects. Renaming it or making it non-static breaks unparceling.
     */
    public static final Creator<AddressResponse> CREATOR = new Creator<AddressResponse>() {
        @Override
        public AddressResponse createFromParcel(Parcel in) {
            return new AddressResponse(in);
        }

        @Override
        public AddressResponse[] newArray(int size) {
            // Returns an array of nulls of the requested size, which the framework fills when
            // unparceling typed arrays.
            return new AddressResponse[size];
        }
    };

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    /**
     * Leaves every field null; it gives Gson and other callers a no-argument way to create an
     * instance.
     */
    public AddressResponse() {
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getProv() {
        return prov;
    }

    public void setProv(String prov) {
        this.prov = prov;
    }

    public String getProvStr() {
        return provStr;
    }

    public void setProvStr(String provStr) {
        this.provStr = provStr;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCityStr() {
        return cityStr;
    }

    public void setCityStr(String cityStr) {
        this.cityStr = cityStr;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getAreaStr() {
        return areaStr;
    }

    public void setAreaStr(String areaStr) {
        this.areaStr = areaStr;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    /**
     * Returns 0 because none of the written values is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument i is ignored. A null field is written as a null string and comes back as
     * null from readString, so nulls survive the round trip.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(addressId);
        parcel.writeString(userName);
        parcel.writeString(prov);
        parcel.writeString(provStr);
        parcel.writeString(mobile);
        parcel.writeString(city);
        parcel.writeString(cityStr);
        parcel.writeString(area);
        parcel.writeString(areaStr);
        parcel.writeString(address);
        parcel.writeString(itemId);
        parcel.writeString(finalOrderNo);
    }
}
