/*
 * Holds a three-field value that Gson reads from JSON and that Android can pass between components
 * as a Parcelable. writeToParcel and the Parcel constructor form a matched pair, and CREATOR is
 * the entry point Android uses to rebuild an instance.
 */
package cn.sylarel.merchants.app.purchaser.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("cb2db9448b453609586749a9f3b4ee3d-classes")
public class SysCatesResponse implements Parcelable {

    // Short single-letter keys as sent by the server

    @SerializedName("n")
    private String n;
    @SerializedName("v")
    private int v;
    @SerializedName("l")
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

    public int getL() {
        return l;
    }

    public void setL(int l) {
        this.l = l;
    }

    /**
     * Writes a string, then two ints. The Parcel constructor must read them in exactly this order
     * and type, or the values shift into the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.n);
        dest.writeInt(this.v);
        dest.writeInt(this.l);
    }

    public SysCatesResponse() {
    }

    /**
     * Reads back what writeToParcel wrote, in the same order. A null n survives the trip because
     * writeString and readString both handle null.
     */
    protected SysCatesResponse(Parcel in) {
        this.n = in.readString();
        this.v = in.readInt();
        this.l = in.readInt();
    }

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this public static field by its name CREATOR. newArray only allocates the
     * array and leaves every slot null.
     */
    public static final Parcelable.Creator<SysCatesResponse> CREATOR = new Parcelable.Creator<SysCatesResponse>() {
        @Override
        public SysCatesResponse createFromParcel(Parcel source) {
            return new SysCatesResponse(source);
        }

        @Override
        public SysCatesResponse[] newArray(int size) {
            return new SysCatesResponse[size];
        }
    };
}
