/*
 * Parcelable holder of a String n and two ints v and l, written to a Parcel and read back field by
 * field in the same order.
 */
package cn.sylarel.lib.base.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * A product category: name n, value v, level l.
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class Category implements Parcelable {
    private String n;
    private int v;
    private int l;

    public String getN() {
        return n;
    }

    public void setN(String n) {
        this.n = n;
    }

    public int getV() {
        return v;
    }

    public void setV(int v) {
        this.v = v;
    }

    /**
     * l has a setter but no getter; within this class it is read only by writeToParcel.
     */
    public void setL(int l) {
        this.l = l;
    }

    public Category() {
    }

    /**
     * Reads in exactly the order writeToParcel writes, the string then two ints; swapping the two
     * int reads would put the l value into v.
     */
    protected Category(Parcel in) {
        n = in.readString();
        v = in.readInt();
        l = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(n);
        dest.writeInt(v);
        dest.writeInt(l);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Category> CREATOR = new Creator<Category>() {
        @Override
        public Category createFromParcel(Parcel in) {
            return new Category(in);
        }

        @Override
        public Category[] newArray(int size) {
            return new Category[size];
        }
    };
}
