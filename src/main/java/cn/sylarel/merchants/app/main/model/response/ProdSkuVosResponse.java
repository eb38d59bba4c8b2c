/*
 * Holds one SKU option that Gson parses from JSON and that is passed between Android components as
 * a Parcelable. Gson fills the eight annotated fields by key. Callers set itemTotal and checkable
 * through their setters. writeToParcel and the Parcel constructor carry only the eight JSON
 * fields, in one fixed order. CREATOR rebuilds the object and each child in subSkuList from that
 * stream.
 */
package cn.sylarel.merchants.app.main.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;

/**
 * One SKU dimension value. subSkuList holds the next dimension as this same type, so a tree of any
 * depth is parcelled by recursion.
 */
@ModuleAnnotation("4436bf8559640e618b829c07db2b7075-classes")
public class ProdSkuVosResponse implements Parcelable {
    /**
     * Each key matches its field name. A Java field can be renamed freely as long as its
     * annotation string stays the JSON key.
     */
    @SerializedName("name")
    private String name;
    @SerializedName("value")
    private String value;
    @SerializedName("skuId")
    private String skuId;
    @SerializedName("picUrl")
    private String picUrl;
    @SerializedName("price")
    private String price;
    /**
     * An absent or null key leaves this at 0, since Gson skips assigning a missing value to a
     * primitive.
     */
    @SerializedName("skuQuantity")
    private int skuQuantity;
    /**
     * This stays null when the key is absent. writeTypedList and createTypedArrayList carry a null
     * list through as null.
     */
    @SerializedName("subSkuList")
    private ArrayList<ProdSkuVosResponse> subSkuList;
    @SerializedName("isSell")
    private String isSell;

    /**
     * Neither this nor checkable is written to the parcel. After a round trip through CREATOR they
     * come back as 0 and false and must be set again.
     */
    private int itemTotal; // 该纬度选中的总数量
    private boolean checkable; // 是否可点击

    public int getItemTotal() {
        return itemTotal;
    }

    public void setItemTotal(int itemTotal) {
        this.itemTotal = itemTotal;
    }

    public boolean isCheckable() {
        return checkable;
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getSkuQuantity() {
        return skuQuantity;
    }

    public void setSkuQuantity(int skuQuantity) {
        this.skuQuantity = skuQuantity;
    }

    public ArrayList<ProdSkuVosResponse> getSubSkuList() {
        return subSkuList;
    }

    public void setSubSkuList(ArrayList<ProdSkuVosResponse> subSkuList) {
        this.subSkuList = subSkuList;
    }

    public String getIsSell() {
        return isSell;
    }

    public void setIsSell(String isSell) {
        this.isSell = isSell;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Eight values are written here. A new field must be added both here and at the matching
        // spot in the Parcel constructor.
        dest.writeString(this.name);
        dest.writeString(this.value);
        dest.writeString(this.skuId);
        dest.writeString(this.picUrl);
        dest.writeString(this.price);
        dest.writeInt(this.skuQuantity);
        // Writes a size marker and then each child through its own writeToParcel, so a deep tree
        // gives equally deep recursion.
        dest.writeTypedList(this.subSkuList);
        dest.writeString(this.isSell);
    }

    /**
     * This reads in the same order writeToParcel writes. Moving one read shifts every later value
     * into the wrong field.
     */
    protected ProdSkuVosResponse(Parcel in) {
        this.name = in.readString();
        this.value = in.readString();
        this.skuId = in.readString();
        this.picUrl = in.readString();
        this.price = in.readString();
        this.skuQuantity = in.readInt();
        // This reuses CREATOR for each child, so it recurses once per nesting level.
        this.subSkuList = in.createTypedArrayList(ProdSkuVosResponse.CREATOR);
        this.isSell = in.readString();
    }

    public static final Creator<ProdSkuVosResponse> CREATOR = new Creator<ProdSkuVosResponse>() {
        @Override
        public ProdSkuVosResponse createFromParcel(Parcel source) {
            return new ProdSkuVosResponse(source);
        }

        @Override
        public ProdSkuVosResponse[] newArray(int size) {
            // Returns an array of nulls sized for Parcel's array readers to fill.
            return new ProdSkuVosResponse[size];
        }
    };
}
