/*
 * Keeps per-session camera and co-host state: a map from user id to the users now on stage, a
 * status string, an auto-up flag, the small-picture type, the pending apply list, and the video
 * and desktop profiles. Callers fill it through setters, look users up by id, and reset the
 * session part with clear.
 */
package com.zalrerex.cloudlivepublish.model.bean;

import com.zalrerex.cloudlivepublish.rtc.entity.RtcCtypeInfo;
import com.zalrerex.cloudlivepublish.rtc.entity.RtcUserEntity;
import com.zalrerex.cloudlivepublish.rtc.entity.VideoProfile;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;
import java.util.Map;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class UserCameraInfo {
    private Map<Integer, RtcUserEntity> upUserEntityHashMap;
    private String status;
    private RtcCtypeInfo rtcCtypeInfo;
    private int autoUp;
    /**
     * -1 is both the starting value and the value that clear restores.
     */
    private int smallType = -1;//小画面类型
    private List<RtcApplyEntity> applylist;
    private VideoProfile videoProfile;
    private VideoProfile desktopProfile;
    private RtcUserEntity zhuboEntity;

    /**
     * Resets status to an empty string rather than null. It empties the on-stage map in place, so
     * anyone holding that map sees it empty. applylist, both profiles and zhuboEntity are left
     * unchanged.
     */
    public void clear() {
        status = "";
        autoUp = 0;
        rtcCtypeInfo = null;
        smallType = -1;
        if (upUserEntityHashMap != null) {
            upUserEntityHashMap.clear();
        }
    }

    public List<RtcApplyEntity> getApplylist() {
        return applylist;
    }

    public void setApplylist(List<RtcApplyEntity> applylist) {
        this.applylist = applylist;
    }

    public int getAutoUp() {
        return autoUp;
    }

    public void setAutoUp(int autoUp) {
        this.autoUp = autoUp;
    }

    public VideoProfile getDesktopProfile() {
        return desktopProfile;
    }

    public void setDesktopProfile(VideoProfile desktopProfile) {
        this.desktopProfile = desktopProfile;
    }

    public RtcCtypeInfo getRtcCtypeInfo() {
        return rtcCtypeInfo;
    }

    public void setRtcCtypeInfo(RtcCtypeInfo rtcCtypeInfo) {
        this.rtcCtypeInfo = rtcCtypeInfo;
    }

    public int getSmallType() {
        return smallType;
    }

    public void setSmallType(int smallType) {
        this.smallType = smallType;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Returns null both when no map has been set and when uid has no entry, so callers cannot tell
     * the two cases apart.
     */
    public RtcUserEntity getUpUserEntity(int uid) {
        if (upUserEntityHashMap == null) {
            return null;
        }
        return upUserEntityHashMap.get(uid);
    }

    /**
     * Returns the live map, not a copy, so changes made through it affect this object.
     */
    public Map<Integer, RtcUserEntity> getUpUserEntityHashMap() {
        return upUserEntityHashMap;
    }

    public void setUpUserEntityHashMap(Map<Integer, RtcUserEntity> upUserEntityHashMap) {
        this.upUserEntityHashMap = upUserEntityHashMap;
    }

    public VideoProfile getVideoProfile() {
        return videoProfile;
    }

    public void setVideoProfile(VideoProfile videoProfile) {
        this.videoProfile = videoProfile;
    }

    public RtcUserEntity getZhuboEntity() {
        return zhuboEntity;
    }

    public void setZhuboEntity(RtcUserEntity zhuboEntity) {
        this.zhuboEntity = zhuboEntity;
    }


}
