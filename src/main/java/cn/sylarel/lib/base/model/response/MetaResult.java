/*
 * Holds response metadata: the terminal, api, v, ttid and mat strings read from the "meta" block.
 * It is Parcelable so it can travel between Android components. The Parcel constructor reads the
 * strings in the same order that writeToParcel writes them, and Android uses CREATOR to rebuild
 * instances from a parcel.
 */
package cn.sylarel.lib.base.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class MetaResult implements Parcelable {
    @SerializedName("v")
    private String v;
    @SerializedName("api")
    private String api;
    @SerializedName("ttid")
    private String ttid;
    @SerializedName("mat")
    private String mat;
    @SerializedName(value = "terminal")
    private String terminal;

    public String getTerminal() {
        return terminal;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    public String getApi() {
        return api;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public String getV() {
        return v;
    }

    public void setV(String v) {
        this.v = v;
    }

    public String getTtid() {
        return ttid;
    }

    public void setTtid(String ttid) {
        this.ttid = ttid;
    }

    public String getMat() {
        return mat;
    }

    public void setMat(String mat) {
        this.mat = mat;
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is terminal, api, v, ttid, mat, and it must match the read order in the
        // Parcel constructor. A new field has to be added at the same position in both places, or
        // values shift into the wrong fields.
        dest.writeString(this.terminal);
        dest.writeString(this.api);
        dest.writeString(this.v);
        dest.writeString(this.ttid);
        dest.writeString(this.mat);
    }

    public MetaResult() {
    }

    protected MetaResult(Parcel in) {
        this.terminal = in.readString();
        this.api = in.readString();
        this.v = in.readString();
        this.ttid = in.readString();
        this.mat = in.readString();
    }

    public static final Parcelable.Creator<MetaResult> CREATOR = new Parcelable.Creator<MetaResult>() {
        @Override
        public MetaResult createFromParcel(Parcel source) {
            return new MetaResult(source);
        }

        @Override
        public MetaResult[] newArray(int size) {
            return new MetaResult[size];
        }
    };
}
