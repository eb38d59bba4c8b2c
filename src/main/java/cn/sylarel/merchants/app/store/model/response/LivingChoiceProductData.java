/*
 * Holds one product entry from a live-stream product selection fetch, filled by Gson through the
 * @SerializedName keys and passed between Android components as a Parcelable. The JSON key "name"
 * fills title, so getTitle and setTitle carry the product name. isSelected is transient, so Gson
 * skips it, and writeToParcel never writes it, so a copy rebuilt from a Parcel always starts
 * unselected. writeToParcel and the Parcel constructor must handle the fields in the same order.
 */
package cn.sylarel.merchants.app.store.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import cn.sylarel.lib.base.model.Picture;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 描述	      直播选品维护 返回的拉取数据
 *
 */

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class LivingChoiceProductData implements Parcelable {


    /**
     * id : {productId}
     * name : {productName}
     * model : {productModel}
     * priceDisp : ¥123.14~166.10
     * mainPic : {productMainPic}
     * url : xxxx
     */

    private transient boolean isSelected = false;
    @SerializedName("id")
    private String id;
    @SerializedName("mainPic")
    private Picture mainPic;
    /**
     * The JSON key is "name" but the field is title, so renaming this field does not change the
     * JSON mapping.
     */
    @SerializedName("name")
    private String title;
    @SerializedName("model")
    private String model;
    @SerializedName("priceDisp")
    private String priceDisp;
    @SerializedName("url")
    private String url;

    /**
     * A public no-argument constructor sits beside the protected Parcel constructor, so plain
     * construction stays available.
     */
    public LivingChoiceProductData() {
    }

    /**
     * This flag is kept only in memory: it defaults to false, is skipped by Gson and is not
     * written to a Parcel.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Picture getMainPic() {
        return mainPic;
    }

    public void setMainPic(Picture mainPic) {
        this.mainPic = mainPic;
    }

    public String getPriceDisp() {
        return priceDisp;
    }

    public void setPriceDisp(String priceDisp) {
        this.priceDisp = priceDisp;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is id, mainPic, title, model, priceDisp, url, and the Parcel constructor
        // must read them in exactly this order.
        dest.writeString(this.id);
        // writeParcelable also accepts a null mainPic, and readParcelable then gives null back.
        dest.writeParcelable(this.mainPic, flags);
        dest.writeString(this.title);
        dest.writeString(this.model);
        dest.writeString(this.priceDisp);
        dest.writeString(this.url);
    }

    protected LivingChoiceProductData(Parcel in) {
        this.id = in.readString();
        // Picture's class loader is passed so the nested Parcelable class can be found when it is
        // unmarshalled.
        this.mainPic = in.readParcelable(Picture.class.getClassLoader());
        this.title = in.readString();
        this.model = in.readString();
        this.priceDisp = in.readString();
        this.url = in.readString();
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild instances and arrays from a
     * Parcel.
     */
    public static final Parcelable.Creator<LivingChoiceProductData> CREATOR = new Parcelable.Creator<LivingChoiceProductData>() {
        @Override
        public LivingChoiceProductData createFromParcel(Parcel source) {
            return new LivingChoiceProductData(source);
        }

        @Override
        public LivingChoiceProductData[] newArray(int size) {
            return new LivingChoiceProductData[size];
        }
    };
}
