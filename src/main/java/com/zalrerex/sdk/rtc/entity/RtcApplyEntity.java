/*
 * Holds one stage applicant's fields with getters and setters, and builds an avatar path on demand
 * when none was supplied.
 */
package com.zalrerex.sdk.rtc.entity;

import android.text.TextUtils;

import com.zalrerex.sdk.config.MtConfig;
import com.zalrerex.utils.AvatarUtil;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 申请用户实体
 */
@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public class RtcApplyEntity {
    private int a;
    private String nickname;
    private String role;
    private int roomid;
    private String status;
    private int time;
    private String uid;
    private String xid;
    private String avatar;

    /**
     * Computed through AvatarUtil from a, the numeric xid, role and the MtConfig avatar host and
     * default. The result is cached in avatar, so later field changes do not alter it.
     */
    public String getAvatar() {
        if (TextUtils.isEmpty(avatar)) {
            // An empty or null xid is passed as 0; a non-numeric xid makes Integer.parseInt throw
            // NumberFormatException.
            avatar = AvatarUtil.getAvatarPath(a, Integer.parseInt(TextUtils.isEmpty(xid) ? "0" : xid), role, MtConfig.avatarHost, MtConfig.defaultAvatar);
        }

        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRole() {
        return role;
    }

    public int getRoomid() {
        return roomid;
    }

    public String getStatus() {
        return status;
    }

    public int getTime() {
        return time;
    }

    public String getUid() {
        return uid;
    }

    public String getXid() {
        return xid;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setRoomid(int roomid) {
        this.roomid = roomid;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setXid(String xid) {
        this.xid = xid;
    }
}
