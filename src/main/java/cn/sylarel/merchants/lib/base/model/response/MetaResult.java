/*
 * Holds five metadata strings that Gson fills from JSON and that Android can carry between
 * components in a Parcel. writeToParcel and the protected Parcel constructor handle the fields in
 * the same fixed order, and CREATOR is the hook Android uses to rebuild instances from a Parcel.
 */
package cn.sylarel.merchants.lib.base.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("lib.base")
public class MetaResult implements Parcelable {
    @SerializedName("terminal")
    private String terminal;
    @SerializedName("api")
    private String api;
    @SerializedName("v")
    private String v;
    @SerializedName("ttid")
    private String ttid;
    @SerializedName("mat")
    private String mat;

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
        // Returns 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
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

    /**
     * Android looks up this public static CREATOR field by name when unparcelling; newArray only
     * allocates an array of nulls.
     */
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
