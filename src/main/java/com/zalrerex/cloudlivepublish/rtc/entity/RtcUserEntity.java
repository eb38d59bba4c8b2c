/*
 * Serializable user record parsed from JSON by Gson, holding identity, display data, score and the
 * audio, video and draw-power state codes. Audio and video default to 11 (opened by user) and draw
 * power defaults to 2 (closed). getAvatar builds and caches a URL when none was supplied. isMe
 * compares the xid with the logged-in user held by DataRepository.
 */
package com.zalrerex.cloudlivepublish.rtc.entity;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.zalrerex.cloudlivepublish.ZalreRexHelper;
import com.zalrerex.cloudlivepublish.model.DataRepository;
import com.zalrerex.cloudlivepublish.rtc.consts.MediaStatus;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class RtcUserEntity implements Serializable {
    private static final long serialVersionUID = 3022150523425759779L;
    private String uid;
    private int xid;
    private String nickname;
    private int score;
    private String avatar;
    private int video = 11;
    private int audio = 11;
    private int drawPower = 2;
    private String role;
    /**
     * The JSON key "a" carries the user type, which here only feeds avatar URL building.
     */
    @SerializedName("a")
    private int userType;
    private int time;

    public static RtcUserEntity parseData(String s) {
        if (TextUtils.isEmpty(s)) {
            return null;
        }

        // Null or empty input returns null rather than an empty entity.
        return new Gson().fromJson(s, RtcUserEntity.class);
    }

    public int getAudio() {
        return audio;
    }

    public String getAvatar() {
        if (TextUtils.isEmpty(avatar)) {
            // Fills a missing avatar from user type, xid, role and the repository's avatar host
            // and default, then keeps it, so later changes to xid or role do not alter it.
            this.avatar = ZalreRexHelper
                .getAvatarUrl(userType, xid, role, DataRepository.avatarHost,
                              DataRepository.defaultAvatar);
        }

        return avatar;
    }

    public int getDrawPower() {
        return drawPower;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRole() {
        return role;
    }

    public int getScore() {
        return score;
    }

    public int getTime() {
        return time;
    }

    public String getUid() {
        return uid;
    }

    public int getVideo() {
        return video;
    }

    public int getXid() {
        return xid;
    }

    public boolean isAudioOpen() {
        // Open means 1 or 11 whoever set it; 0, 10 or any other code counts as closed.
        return audio == MediaStatus.OPEN_FOR_USER || audio == MediaStatus.OPEN_FOR_ZHUBO;
    }

    public boolean isMe() {
        // The logged-in user's xid is held as text, so the int is converted, for example 42 to
        // "42"; with no logged-in user the result is false.
        return DataRepository.getUser() != null && DataRepository.getUser().xid.equals(xid + "");
    }

    public boolean isVideoOpen() {
        return video == MediaStatus.OPEN_FOR_USER || video == MediaStatus.OPEN_FOR_ZHUBO;
    }

    public void setAudio(int mediaStatus) {
        audio = mediaStatus;
    }

    public void setDrawPower(int power) {
        drawPower = power;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVideo(int mediaStatus) {
        video = mediaStatus;
    }

    public void setXid(int xid) {
        this.xid = xid;
    }
}
