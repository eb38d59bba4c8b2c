/*
 * Models a product that can be picked for a live session. Gson fills it from JSON, and Android's
 * Parcelable moves it between components. The Parcel constructor and writeToParcel must handle the
 * same six fields in the same order: id, mainPic, title, model, priceDisp and url. The isSelected
 * flag is UI-only state: it is neither read from JSON nor written to the parcel.
 */
package cn.sylarel.merchants.app.store.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import cn.sylarel.lib.base.model.Picture;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("b8552e89bbf79bef87d6a34fb640c25a-classes")
public class LiveChoiceProduct implements Parcelable {

    /**
     * Android needs this public static CREATOR to rebuild instances from a Parcel. Both a single
     * instance and typed arrays are created through it.
     */
    public static final Creator<LiveChoiceProduct> CREATOR = new Creator<LiveChoiceProduct>() {
        @Override
        public LiveChoiceProduct createFromParcel(Parcel in) {
            return new LiveChoiceProduct(in);
        }

        @Override
        public LiveChoiceProduct[] newArray(int size) {
            return new LiveChoiceProduct[size];
        }
    };
    /**
     * transient keeps Gson from reading or writing this field. It is also not parcelled, so a copy
     * rebuilt from a Parcel always starts unselected.
     */
    private transient boolean isSelected = false;
    @SerializedName("id")
    private String id;
    @SerializedName("mainPic")
    private Picture mainPic;
    /**
     * The JSON key is "name", but the field and its accessors use title.
     */
    @SerializedName("name")
    private String title;
    @SerializedName("model")
    private String model;
    @SerializedName("priceDisp")
    private String priceDisp;
    // 链接
    @SerializedName("url")
    private String url;

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Changing the order on only
     * one side shifts every later value into the wrong field.
     */
    protected LiveChoiceProduct(Parcel in) {
        id = in.readString();
        // Passes Picture's class loader so the nested parcelable can be found when it is
        // unmarshalled.
        mainPic = in.readParcelable(Picture.class.getClassLoader());
        title = in.readString();
        model = in.readString();
        priceDisp = in.readString();
        url = in.readString();
    }

    /**
     * Sets only four of the six data fields. model and url stay null until their setters are
     * called, and they are parcelled as null.
     */
    public LiveChoiceProduct(String id, Picture mainPic, String title, String priceDisp) {
        this.id = id;
        this.mainPic = mainPic;
        this.title = title;
        this.priceDisp = priceDisp;
    }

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

    /**
     * Returns 0 because none of the parcelled fields is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes mainPic through writeParcelable, which records its class so the constructor can read
     * it back. Any new field must be added here and in the Parcel constructor at the same
     * position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeParcelable(mainPic, flags);
        dest.writeString(title);
        dest.writeString(model);
        dest.writeString(priceDisp);
        dest.writeString(url);
    }
}
