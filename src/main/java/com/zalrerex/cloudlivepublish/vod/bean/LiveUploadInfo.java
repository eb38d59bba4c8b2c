/*
 * Holds the upload record of one live item: course and live ids, an int state, a page file path,
 * and byte counts done and total. It implements Android's Parcelable, so it can travel in Intents
 * or Bundles. writeToParcel and the Parcel constructor move the six fields in one fixed order, and
 * the platform calls CREATOR to rebuild objects and arrays from a Parcel.
 */
package com.zalrerex.cloudlivepublish.vod.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class LiveUploadInfo implements Parcelable {
    private String courseId;

    private String liveId;

    private int state;
    private String pageFilePath;

    // 已完成大小
    private long finishSize;
    // 总大小
    private long totalSize;

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public long getFinishSize() {
        return finishSize;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setFinishSize(long finishSize) {
        this.finishSize = finishSize;
    }

    public LiveUploadInfo() {
    }

    public String getCourseId() {
        return courseId;
    }

    public int getState() {
        return state;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getPageFilePath() {
        return pageFilePath;
    }

    public void setPageFilePath(String pageFilePath) {
        this.pageFilePath = pageFilePath;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor or other special object.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor exactly, because values are read back by
        // position. Reordering either side shifts every later field into the wrong slot.
        dest.writeString(this.courseId);
        dest.writeString(this.liveId);
        dest.writeInt(this.state);
        dest.writeString(this.pageFilePath);
        dest.writeLong(this.finishSize);
        dest.writeLong(this.totalSize);
    }

    /**
     * Rebuilds an instance in the same order writeToParcel used. It is protected, so outside code
     * goes through CREATOR.
     */
    protected LiveUploadInfo(Parcel in) {
        this.courseId = in.readString();
        this.liveId = in.readString();
        this.state = in.readInt();
        this.pageFilePath = in.readString();
        this.finishSize = in.readLong();
        this.totalSize = in.readLong();
    }

    public static final Parcelable.Creator<LiveUploadInfo> CREATOR = new Parcelable.Creator<LiveUploadInfo>() {
        @Override
        public LiveUploadInfo createFromParcel(Parcel source) {
            return new LiveUploadInfo(source);
        }

        @Override
        public LiveUploadInfo[] newArray(int size) {
            return new LiveUploadInfo[size];
        }
    };
}
