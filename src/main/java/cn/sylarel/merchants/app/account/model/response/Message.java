/*
 * Plain message record of six strings that can be passed between Android components as a
 * Parcelable. The parcel constructor reads the fields in exactly the order writeToParcel writes
 * them, and CREATOR builds instances through that constructor. Both lists must therefore change
 * together.
 */
package cn.sylarel.merchants.app.account.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * One system message; also the latest message (subMsg) of a MessageCategory.
 */
@ModuleAnnotation("d9affc7cc981867b9c01c7a9ed128d8d-classes")
public class Message implements Parcelable {
    private String title;
    private String abbr;
    private String image;
    private String date;
    private String dateYmd;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getAbbr() {
        return abbr;
    }

    public String getImage() {
        return image;
    }

    public String getDate() {
        return date;
    }

    public String getDateYmd() {
        return dateYmd;
    }

    public String getUrl() {
        return url;
    }

    public Message() {
    }

    /**
     * The read order must match writeToParcel. If two reads were swapped, for example, the abbr
     * would silently land in title.
     */
    protected Message(Parcel in) {
        title = in.readString();
        abbr = in.readString();
        image = in.readString();
        date = in.readString();
        dateYmd = in.readString();
        url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(abbr);
        dest.writeString(image);
        dest.writeString(date);
        dest.writeString(dateYmd);
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        // Returning 0 means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Android looks up this static field by name when unparcelling, so it must stay public static
     * final and be named CREATOR.
     */
    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel in) {
            return new Message(in);
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };
}
