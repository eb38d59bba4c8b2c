/*
 * Parcelable, read-only record of a points task holding nine String fields; writeToParcel and the
 * Parcel constructor copy them in one fixed order so the object can be passed between Android
 * components.
 */
package cn.sylarel.lib.base.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * A task of the points centre.
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class IntegralCenterTask implements Parcelable {
    private String title;
    private String desc;
    private String link;
    private String keyWord;
    private String type;
    /**
     * All nine fields are Strings, so limit, num and points must be converted by callers before
     * any arithmetic; nothing here parses them or handles null.
     */
    private String limit;
    private String num;
    private String points;
    private String status;

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getLink() {
        return link;
    }

    public String getKeyWord() {
        return keyWord;
    }

    public String getType() {
        return type;
    }

    public String getLimit() {
        return limit;
    }

    public String getNum() {
        return num;
    }

    public String getPoints() {
        return points;
    }

    public String getStatus() {
        return status;
    }

    public IntegralCenterTask() {
    }

    /**
     * Must read in the same order writeToParcel writes, title through status; since every field is
     * a String, a mismatch would not fail but would silently move values between fields.
     */
    protected IntegralCenterTask(Parcel in) {
        title = in.readString();
        desc = in.readString();
        link = in.readString();
        keyWord = in.readString();
        type = in.readString();
        limit = in.readString();
        num = in.readString();
        points = in.readString();
        status = in.readString();
    }

    /**
     * Adding a field means adding it at the same position here and in the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeString(link);
        dest.writeString(keyWord);
        dest.writeString(type);
        dest.writeString(limit);
        dest.writeString(num);
        dest.writeString(points);
        dest.writeString(status);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    public static final Creator<IntegralCenterTask> CREATOR = new Creator<IntegralCenterTask>() {
        @Override
        public IntegralCenterTask createFromParcel(Parcel in) {
            return new IntegralCenterTask(in);
        }

        @Override
        public IntegralCenterTask[] newArray(int size) {
            return new IntegralCenterTask[size];
        }
    };
}
