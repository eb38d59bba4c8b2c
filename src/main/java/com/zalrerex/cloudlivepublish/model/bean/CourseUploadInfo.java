/*
 * Tracks one course's upload: its identity, a status code, bytes done against bytes total, and an
 * end time checked against the wall clock. It is Parcelable so it can be passed between Android
 * components; the CREATOR and the protected Parcel constructor rebuild an instance from what
 * writeToParcel wrote. The listener and the VODResInfo list are held only in memory.
 */
package com.zalrerex.cloudlivepublish.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.zalrerex.cloudlivepublish.vod.events.OnCourseUploadStatusChangeListener;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

/**
 * Desc: 课程上传信息对象
 */
@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class CourseUploadInfo implements Parcelable {
    /**
     * Android looks this field up by name when unparcelling, so it must stay public, static and
     * named CREATOR.
     */
    public static final Creator<CourseUploadInfo> CREATOR = new Creator<CourseUploadInfo>() {
        @Override
        public CourseUploadInfo createFromParcel(Parcel in) {
            return new CourseUploadInfo(in);
        }

        @Override
        public CourseUploadInfo[] newArray(int size) {
            return new CourseUploadInfo[size];
        }
    };
    private String title;
    private String courseId;
    private int bid;
    /**
     * volatile, as is finishSize, so a value written on one thread, such as upload progress, is
     * seen by readers on other threads; it gives visibility only, not atomic read-modify-write.
     */
    private volatile int status;
    private volatile long finishSize;
    private long totalSize;
    private long endTime;

    private OnCourseUploadStatusChangeListener listener;
    private List<VODResInfo> liveInfoList;

    public CourseUploadInfo() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getFinishSize() {
        return finishSize;
    }

    public void setFinishSize(long finishSize) {
        this.finishSize = finishSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * endTime is compared with System.currentTimeMillis(), so it must be epoch milliseconds; an
     * unset endTime of 0 makes this return true at once.
     */
    public boolean isEnd() {
        return endTime < System.currentTimeMillis();
    }

    public int getBid() {
        return bid;
    }

    public void setBid(int bid) {
        this.bid = bid;
    }

    public List<VODResInfo> getLiveInfoList() {
        return liveInfoList;
    }

    public void setLiveInfoList(List<VODResInfo> liveInfoList) {
        this.liveInfoList = liveInfoList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(title);
        parcel.writeString(courseId);
        parcel.writeInt(status);
        parcel.writeLong(finishSize);
        parcel.writeLong(totalSize);
        parcel.writeLong(endTime);
    }


    protected CourseUploadInfo(Parcel in) {
        title = in.readString();
        courseId = in.readString();
        status = in.readInt();
        finishSize = in.readLong();
        totalSize = in.readLong();
        endTime = in.readLong();
    }

}
