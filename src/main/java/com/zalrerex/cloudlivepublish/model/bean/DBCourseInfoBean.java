/*
 * Holds one course upload record as plain fields, read and written through getters and setters,
 * with no logic of its own. The constructor fills every field except bid, which stays 0 until
 * setBid is called.
 */
package com.zalrerex.cloudlivepublish.model.bean;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class DBCourseInfoBean {
    private String courseId;
    private int bid;
    private long endTime;
    private long finishSize;
    private int state;
    private String title;
    private long totalSize;

    /**
     * Argument order differs from field order: totalSize comes before finishSize, and title sits
     * between them and endTime, so positional calls must follow this signature exactly; swapping
     * the two long sizes still compiles.
     */
    public DBCourseInfoBean(String courseId, long totalSize, long finishSize,
                            String title, long endTime, int state) {
        this.courseId = courseId;
        this.totalSize = totalSize;
        this.finishSize = finishSize;
        this.title = title;
        this.endTime = endTime;
        this.state = state;
    }

    public int getBid() {
        return this.bid;
    }

    public void setBid(int bid) {
        this.bid = bid;
    }

    public String getCourseId() {
        return this.courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getFinishSize() {
        return this.finishSize;
    }

    public void setFinishSize(long finishSize) {
        this.finishSize = finishSize;
    }

    public int getState() {
        return this.state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getTotalSize() {
        return this.totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }
}
