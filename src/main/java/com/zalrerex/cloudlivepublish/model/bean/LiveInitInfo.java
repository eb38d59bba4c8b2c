/*
 * Collects the data gathered when a live session starts, namely room, course and live ids,
 * heartbeat interval, init data, robot JSON and camera info, in one mutable object filled through
 * setters. Fields read as null, or 0 for the heartbeat interval, until their setter runs, and
 * ctype reads -1 until setCtype is called.
 */
package com.zalrerex.cloudlivepublish.model.bean;

import com.alberio.muf.plugin.ModuleAnnotation;

import org.json.JSONObject;

/**
 * desc：初始化信息
 */
@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class LiveInitInfo {
    //房间信息
    private RoomInfo roomInfo;
    //初始化类型，未定义为-1
    private int ctype = -1;
    private String liveId;
    //心跳时间间隔
    private int heartbeatInterval;

    public void setHeartbeatInterval(int heartbeatInterval) {
        this.heartbeatInterval = heartbeatInterval;
    }

    public int getHeartbeatInterval() {
        return heartbeatInterval;
    }

    /**
     * The field is course_id but its accessors are getCourseId and setCourseId.
     */
    private String course_id;
    private InitDataBean initData;

    public InitDataBean getInitData() {
        return initData;
    }

    public void setInitData(InitDataBean initData) {
        this.initData = initData;
    }
    private JSONObject robots;
    private UserCameraInfo mUserCameraInfo;
    public void setUserCameraInfo(UserCameraInfo userCameraInfo) {
        this.mUserCameraInfo = userCameraInfo;
    }

    public UserCameraInfo getUserCameraInfo() {
        return mUserCameraInfo;
    }
    /**
     * Returns the JSONObject held, not a copy, so changes made by one caller are seen by every
     * other reader.
     */
    public JSONObject getRobotsData() {
        return robots;
    }

    public void setRobotsData(JSONObject robots) {
        this.robots = robots;
    }

    public RoomInfo getRoomInfo() {
        return roomInfo;
    }

    public void setRoomInfo(RoomInfo roomInfo) {
        this.roomInfo = roomInfo;
    }

    public int getCtype() {
        return ctype;
    }

    public void setCtype(int ctype) {
        this.ctype = ctype;
    }

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getCourseId() {
        return course_id;
    }

    public void setCourseId(String course_id) {
        this.course_id = course_id;
    }
}
