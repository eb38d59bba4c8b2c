/*
 * Wraps one nullable Integer, rcmd, which Jackson can bind and which can travel through an Android
 * Parcel. writeToParcel writes a presence byte first and writes the value only when it is present.
 * The Parcel constructor, reached through CREATOR, reads the data back in that same order.
 */
package cn.sylarel.lib.base.model.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class PersonalizedContentResponse implements Parcelable {
    @JsonProperty("rcmd")
    private Integer rcmd;

    public Integer getRcmd() {
        return rcmd;
    }

    public void setRcmd(Integer rcmd) {
        this.rcmd = rcmd;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Worked case: rcmd = 5 writes byte 1 and then int 5, while rcmd = null writes only byte
        // 0. The flag keeps null from collapsing into 0.
        if (rcmd == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.rcmd);
        }
    }

    protected PersonalizedContentResponse(Parcel in) {
        // Must mirror the order used in writeToParcel; any non-zero flag means an int follows.
        if (in.readByte() == 0) {
            rcmd = null;
        } else {
            rcmd = in.readInt();
        }
    }

    public static final Parcelable.Creator<PersonalizedContentResponse> CREATOR = new Parcelable.Creator<PersonalizedContentResponse>() {
        @Override
        public PersonalizedContentResponse createFromParcel(Parcel source) {
            return new PersonalizedContentResponse(source);
        }

        @Override
        public PersonalizedContentResponse[] newArray(int size) {
            return new PersonalizedContentResponse[size];
        }
    };
}
