/*
 * Serves as both a Gson target and an Android Parcelable. The parcel constructor reads fields in
 * exactly the order writeToParcel writes them, so adding, removing or reordering a field means
 * changing both methods together, or every later field is read from the wrong offset. CREATOR is
 * the hook the Parcelable framework uses to rebuild instances and arrays. The selected flag
 * travels through the parcel alongside the JSON-backed fields.
 */
package cn.sylarel.merchants.app.store.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import cn.sylarel.lib.base.model.Picture;

import com.google.gson.annotations.SerializedName;

/**
 * One of my products in the product list (mtop.shop.prod.myprod): id, title, price, main
 * picture, group name, whether it is a main product, and its kind (0 may be synced to the
 * foreign shop). Parcelable for the share dialog's arguments.
 */
public class Product implements Parcelable {
    @SerializedName("id")
    private String id;
    @SerializedName("title")
    private String title;
    @SerializedName("price")
    private String price;
    @SerializedName("link")
    private String link;
    @SerializedName("pic")
    private Picture pic;
    @SerializedName("type")
    private String type;
    @SerializedName("main")
    private boolean main;
    @SerializedName("prodType")
    private int prodType;
    private boolean selected;

    /**
     * The public no-argument constructor leaves every field at its default: null, false or 0.
     */
    public Product() {
    }

    protected Product(Parcel in) {
        id = in.readString();
        title = in.readString();
        price = in.readString();
        link = in.readString();
        // Picture's class loader is passed so the Parcel can find the CREATOR of the nested
        // Parcelable; a wrong loader would cause a class-not-found failure on unparcel.
        pic = in.readParcelable(Picture.class.getClassLoader());
        type = in.readString();
        // Booleans travel as single bytes, so any non-zero byte reads as true, which matches the 1
        // or 0 written below.
        main = in.readByte() != 0;
        prodType = in.readInt();
        selected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(price);
        dest.writeString(link);
        // The nested Parcelable is written with the same flags, and it may be null, in which case
        // readParcelable returns null on the other side.
        dest.writeParcelable(pic, flags);
        dest.writeString(type);
        dest.writeByte((byte) (main ? 1 : 0));
        dest.writeInt(prodType);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    public static final Creator<Product> CREATOR = new Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel in) {
            return new Product(in);
        }

        @Override
        public Product[] newArray(int size) {
            // Returns an array of nulls of the requested size, which the framework then fills.
            return new Product[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public Picture getPic() {
        return pic;
    }

    public void setPic(Picture pic) {
        this.pic = pic;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isMain() {
        return main;
    }

    public void setMain(boolean main) {
        this.main = main;
    }

    public int getProdType() {
        return prodType;
    }

    public void setProdType(int prodType) {
        this.prodType = prodType;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
