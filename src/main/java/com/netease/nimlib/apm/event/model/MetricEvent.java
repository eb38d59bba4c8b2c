/*
 * Holds one named metric sample with a tag, a millisecond timestamp, a cost and an offset. Only
 * the cost can change after construction. The timestamp is either taken from the clock at
 * construction or supplied by the caller.
 */
package com.netease.nimlib.apm.event.model;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("4241fc5538dbc06b79b86abc1bdfcde5-classes")
public class MetricEvent {
    private String name;

    private String tag;

    private long timestamp;

    /**
     * Stays -1 until setCost is called, so readers can tell an unmeasured cost from a real cost of
     * 0.
     */
    private long cost = -1;

    private long offset = 0;

    public MetricEvent(String name) {
        this.name = name;
        this.timestamp = System.currentTimeMillis();
    }

    /**
     * Uses the caller's timestamp as given, so it can record a time other than now; offset stays
     * 0.
     */
    public MetricEvent(String name, long timestamp, String tag) {
        this.name = name;
        this.tag = tag;
        this.timestamp = timestamp;
    }

    /**
     * Chains to the one-argument constructor, so the timestamp is the current clock time.
     */
    public MetricEvent(String name, String tag, long offset) {
        this(name);
        this.tag = tag;
        this.offset = offset;
    }

    public String getName() {
        return name;
    }

    public String getTag() {
        return tag;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long getCost() {
        return cost;
    }

    public void setCost(long cost) {
        this.cost = cost;
    }

    public long getOffset() {
        return offset;
    }
}
