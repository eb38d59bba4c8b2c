/*
 * Parcelable product record with id, title, model, display price, URL, a main Picture and a
 * selection flag; the Parcel constructor and writeToParcel copy the seven fields in one fixed
 * order.
 */
package cn.sylarel.lib.base.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import cn.sylarel.lib.base.model.Picture;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * A product as product pickers return it.
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class Product implements Parcelable {
    private String id;
    private String title;
    private String model;
    private String priceDisp;
    private String url;
    private Picture mainPic;
    /**
     * A plain boolean starting false; it changes through setSelect and travels through the parcel
     * as a byte.
     */
    private boolean select;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getModel() {
        return model;
    }

    public String getPriceDisp() {
        return priceDisp;
    }

    public String getUrl() {
        return url;
    }

    public Picture getMainPic() {
        return mainPic;
    }

    public void setMainPic(Picture mainPic) {
        this.mainPic = mainPic;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public Product() {
    }

    protected Product(Parcel in) {
        id = in.readString();
        title = in.readString();
        model = in.readString();
        priceDisp = in.readString();
        url = in.readString();
        // Uses Picture's class loader so the nested Parcelable can be created; a null mainPic
        // written by writeParcelable reads back as null.
        mainPic = in.readParcelable(Picture.class.getClassLoader());
        // Any nonzero byte reads as true; writeToParcel only writes 1 or 0.
        select = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor: five strings, the Picture, then the flag byte;
        // inserting a field in only one place would shift every later read.
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(model);
        dest.writeString(priceDisp);
        dest.writeString(url);
        dest.writeParcelable(mainPic, flags);
        dest.writeByte((byte) (select ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Product> CREATOR = new Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel in) {
            return new Product(in);
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };
}
