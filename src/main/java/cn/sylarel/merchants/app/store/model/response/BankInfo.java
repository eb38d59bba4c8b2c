/*
 * Holds ten string fields of a bank card. Gson fills them from the JSON keys named in each
 * SerializedName, and they are passed between Android components through Parcelable. writeToParcel
 * and the Parcel constructor move the fields in one fixed order. CREATOR is the entry point
 * Android uses to rebuild an instance from a Parcel. The public no-argument constructor serves
 * Gson and any code that fills the fields through the setters.
 */
package cn.sylarel.merchants.app.store.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A withdrawal bank card of the shop (mtop.user.getAcctInfo): holder, bank and card number, with
 * the bank's icon and card colour. Parcelable, as the verify dialogs take it in their arguments.
 */
public class BankInfo implements Parcelable {
    @SerializedName("id")
    private String id;
    @SerializedName("acctName")
    private String acctName;
    @SerializedName("bankCode")
    private String bankCode;
    @SerializedName("bankIcon")
    private String bankIcon;
    @SerializedName("bankId")
    private String bankId;
    @SerializedName("bankNo")
    private String bankNo;
    @SerializedName("bankPlace")
    private String bankPlace;
    @SerializedName("bankValue")
    private String bankValue;
    @SerializedName("bgColorUrl")
    private String bgColorUrl;
    @SerializedName("color")
    private String color;

    public BankInfo() {
    }

    /**
     * Reads the strings in exactly the order writeToParcel writes them, id first and color last. A
     * Parcel stores no field names, so adding, removing or reordering a field in only one of the
     * two methods shifts every later value into the wrong field. The constructor is protected so
     * that it is reached through CREATOR.
     */
    protected BankInfo(Parcel in) {
        id = in.readString();
        acctName = in.readString();
        bankCode = in.readString();
        bankIcon = in.readString();
        bankId = in.readString();
        bankNo = in.readString();
        bankPlace = in.readString();
        bankValue = in.readString();
        bgColorUrl = in.readString();
        color = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel.writeString accepts null and readString returns it as null, so fields Gson left
        // unset survive the round trip.
        dest.writeString(id);
        dest.writeString(acctName);
        dest.writeString(bankCode);
        dest.writeString(bankIcon);
        dest.writeString(bankId);
        dest.writeString(bankNo);
        dest.writeString(bankPlace);
        dest.writeString(bankValue);
        dest.writeString(bgColorUrl);
        dest.writeString(color);
    }

    @Override
    public int describeContents() {
        // Returns zero because no field holds a file descriptor; all the content is plain strings.
        return 0;
    }

    /**
     * Android looks up this public static field named CREATOR by reflection when unparcelling, so
     * its name and modifiers must stay as they are.
     */
    public static final Creator<BankInfo> CREATOR = new Creator<BankInfo>() {
        @Override
        public BankInfo createFromParcel(Parcel in) {
            return new BankInfo(in);
        }

        @Override
        public BankInfo[] newArray(int size) {
            // Returns an array of nulls of the requested size, used when a typed array of BankInfo
            // is read from a Parcel.
            return new BankInfo[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAcctName() {
        return acctName;
    }

    public void setAcctName(String acctName) {
        this.acctName = acctName;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public String getBankIcon() {
        return bankIcon;
    }

    public void setBankIcon(String bankIcon) {
        this.bankIcon = bankIcon;
    }

    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public String getBankNo() {
        return bankNo;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    public String getBankPlace() {
        return bankPlace;
    }

    public void setBankPlace(String bankPlace) {
        this.bankPlace = bankPlace;
    }

    public String getBankValue() {
        return bankValue;
    }

    public void setBankValue(String bankValue) {
        this.bankValue = bankValue;
    }

    public String getBgColorUrl() {
        return bgColorUrl;
    }

    public void setBgColorUrl(String bgColorUrl) {
        this.bgColorUrl = bgColorUrl;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }
}
