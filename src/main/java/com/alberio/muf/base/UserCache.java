/*
 * Holds a user id, a name and a gender flag, and moves them across processes through Android's
 * Parcel with its CREATOR. The fields are written as int, string and int and read back in that
 * same order, and the order must stay matched between the two.
 */
package com.alberio.muf.base;

import android.os.Parcel;
import android.os.Parcelable;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

/**
 * 用户信息缓存对象，支持Parcelable与Serializable序列化
 */

@ModuleAnnotation("f8f3206b5def563c0478c243b365fb0d-classes")
public class UserCache implements Parcelable, Serializable {

    private int userId;
    private String userName;
    /**
     * Boxed, so it is null when the no-argument constructor was used.
     */
    private Boolean isMale;

    public UserCache() {
    }

    public UserCache(int userId, String userName, boolean isMale) {
        this.userId = userId;
        this.userName = userName;
        this.isMale = isMale;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.userId);
        dest.writeString(this.userName);
        // A null flag is written as 0, so it comes back from a parcel as false and not as null.
        dest.writeInt(Boolean.TRUE.equals(this.isMale) ? 1 : 0);
    }

    private UserCache(Parcel in) {
        this.userId = in.readInt();
        this.userName = in.readString();
        // Any value other than 1 reads back as false.
        this.isMale = in.readInt() == 1 ;
    }

    public static final Creator<UserCache> CREATOR = new Creator<UserCache>() {
        @Override
        public UserCache createFromParcel(Parcel source) {
            return new UserCache(source);
        }

        @Override
        public UserCache[] newArray(int size) {
            return new UserCache[size];
        }
    };

    @Override
    public String toString(){
        // A null name or null flag appears as the text "null".
        return String.format("UserCache:{userId:%s, userName:%s, isMale:%s}," , userId , userName , isMale);
    }
}
