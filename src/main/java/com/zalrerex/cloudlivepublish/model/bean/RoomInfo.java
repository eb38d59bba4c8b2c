/*
 * Holds room state for a live session, namely a time value, the user and the stream mode, and is
 * Serializable.
 */
package com.zalrerex.cloudlivepublish.model.bean;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

/**
 * desc：房间信息
 */
@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class RoomInfo implements Serializable {
    private static final long serialVersionUID = 8472949371713890080L;
    private long nowTime;
    private UserInfo userInfo;
    private int streamMode;

    public long getNowTime() {
        return nowTime;
    }

    public void setNowTime(long nowTime) {
        this.nowTime = nowTime;
    }

    /**
     * The accessors are named getUser and setUser while the field is userInfo, so Gson, which maps
     * by field name, would use userInfo as the key.
     */
    public UserInfo getUser() {
        return userInfo;
    }

    public void setUser(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public int getStreamMode() {
        return streamMode;
    }

    public void setStreamMode(int streamMode) {
        this.streamMode = streamMode;
    }
}
