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
    private int type;
    private int limit;
    private int num;
    private int points;
    private int status;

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

    public int getType() {
        return type;
    }

    public int getLimit() {
        return limit;
    }

    public int getNum() {
        return num;
    }

    public int getPoints() {
        return points;
    }

    public int getStatus() {
        return status;
    }

    public IntegralCenterTask() {
    }

    protected IntegralCenterTask(Parcel in) {
        title = in.readString();
        desc = in.readString();
        link = in.readString();
        keyWord = in.readString();
        type = in.readInt();
        limit = in.readInt();
        num = in.readInt();
        points = in.readInt();
        status = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(desc);
        dest.writeString(link);
        dest.writeString(keyWord);
        dest.writeInt(type);
        dest.writeInt(limit);
        dest.writeInt(num);
        dest.writeInt(points);
        dest.writeInt(status);
    }

    @Override
    public int describeContents() {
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
