/*
 * Parcelable holder of one string and two ints. w has no getter here but still travels through the
 * Parcel, and the default constructor leaves all three empty.
 */
package cn.sylarel.lib.base.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * A video: its url and size.
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class Video implements Parcelable {
    private String v;
    private int w;
    private int h;

    public String getV() {
        return v;
    }

    public int getH() {
        return h;
    }

    public Video() {
    }

    /**
     * The read order must match writeToParcel: v, then w, then h.
     */
    protected Video(Parcel in) {
        v = in.readString();
        w = in.readInt();
        h = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(v);
        dest.writeInt(w);
        dest.writeInt(h);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires this static CREATOR to rebuild instances from a Parcel.
     */
    public static final Creator<Video> CREATOR = new Creator<Video>() {
        @Override
        public Video createFromParcel(Parcel in) {
            return new Video(in);
        }

        @Override
        public Video[] newArray(int size) {
            return new Video[size];
        }
    };
}
