/*
 * Mutable bean of root-level attributes: compress, rank, version, frame width and height, and
 * start, end and total times. Each has a plain getter and setter with no validation and no derived
 * values. XmlBean keeps one shared instance of it in a static field.
 */
package com.zalrerex.cloudlivepublish.model.bean.xml;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class XmlRootBean {
    private int compress;

    /**
     * A long, while totalTime is a float; nothing here computes totalTime from endTime minus
     * startTime, so the two can disagree.
     */
    private long endTime;

    /**
     * Width and height are independent ints with no range check, so zero or negative values are
     * stored as given.
     */
    private int height;

    private int rank;

    /**
     * Pairs with endTime; no setter checks that startTime is not later than endTime.
     */
    private long startTime;

    private float totalTime;

    private String version;

    private int width;

    public int getCompress() {
        return this.compress;
    }

    public long getEndTime() {
        return this.endTime;
    }

    public int getHeight() {
        return this.height;
    }

    public int getRank() {
        return this.rank;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public float getTotalTime() {
        return this.totalTime;
    }

    public String getVersion() {
        return this.version;
    }

    public int getWidth() {
        return this.width;
    }

    public void setCompress(int compress) {
        this.compress = compress;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTotalTime(float totalTime) {
        this.totalTime = totalTime;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
