/*
 * Carries a badge image url and its pixel width and height between components, either through a
 * Parcel or through Java serialization. The public constructor sets all three fields, and the
 * Parcel constructor restores them in the order writeToParcel wrote them.
 */
package cn.sylarel.lib.base.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * A badge picture with its size.
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class BadgesIcon implements Parcelable, Serializable {
    private String url;
    private int width;
    private int height;

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public BadgesIcon(String url, int width, int height) {
        this.url = url;
        this.width = width;
        this.height = height;
    }

    /**
     * The read order must match writeToParcel exactly: url, then width, then height. A change to
     * one must be made in both.
     */
    protected BadgesIcon(Parcel in) {
        url = in.readString();
        width = in.readInt();
        height = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are carried.
        return 0;
    }

    /**
     * Parcelable requires this static CREATOR to rebuild instances from a Parcel.
     */
    public static final Creator<BadgesIcon> CREATOR = new Creator<BadgesIcon>() {
        @Override
        public BadgesIcon createFromParcel(Parcel in) {
            return new BadgesIcon(in);
        }

        @Override
        public BadgesIcon[] newArray(int size) {
            return new BadgesIcon[size];
        }
    };
}
