/*
 * Represents a member's request to join the mic, parsed from JSON with Gson. Identity is the xid
 * alone, so lists and hash sets of requests match entries by xid whatever their other fields hold,
 * and the avatar url is built on demand when the data carried none.
 */
package com.zalrerex.cloudlivepublish.model.bean;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.zalrerex.cloudlivepublish.ZalreRexHelper;
import com.zalrerex.cloudlivepublish.model.DataRepository;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * @Description 申请上麦的成员信息
 */
@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class RtcApplyEntity {
    private int                roomid;
    private String             uid;
    private int                xid;
    private String             nickname;
    private String             avatar;
    private String             role;
    private int                time;
    private String             status;
    private int     a;

    /**
     * Returns null for a null or empty string before Gson is reached; any other string goes
     * straight to Gson.
     */
    public static RtcApplyEntity parseData(String data){
        if(TextUtils.isEmpty(data)){
            return null;
        }
        Gson gson = new Gson();
        return gson.fromJson(data, RtcApplyEntity.class);
    }

    @Override
    public boolean equals(Object o) {
        // Two entries with the same xid are equal even if roomid, status or the rest differ, which
        // matches hashCode below.
        if(o != null && o instanceof RtcApplyEntity){
            RtcApplyEntity otherInfo = (RtcApplyEntity)o;
            if(this.xid == otherInfo.getXid()){
                return true;
            }
        }
        return false;
    }

    public String getAvatar() {
        // An empty avatar is replaced with the url from ZalreRexHelper.getAvatarUrl, built from a,
        // xid and role plus the host and default in DataRepository, and stored so later calls
        // reuse it; if that result is empty too, it is built again on the next call.
        if(TextUtils.isEmpty(avatar)) {
            avatar = ZalreRexHelper.getAvatarUrl(a, xid, role, DataRepository.avatarHost, DataRepository.defaultAvatar);
        }
        return avatar;
    }

    @Override
    public int hashCode() {
        return xid;
    }

    public int getRoomid() {
        return roomid;
    }

    public void setRoomid(int roomid) {
        this.roomid = roomid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getXid() {
        return xid;
    }

    public void setXid(int xid) {
        this.xid = xid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
