/*
 * Reply to a stage invite, holding the responder's identity, room and invite status, parsed from
 * JSON through Gson and exposed through getters and setters. Each JSON key fills the field of the
 * same name, and absent keys leave 0 or null. No other logic is present.
 */
package com.zalrerex.sdk.rtc.entity;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public class RtcRespondInviteEntity {

    /**
     * Names must match the payload keys, including the underscore in partner_id. xid is an int
     * here, while RtcInviteEntity holds xid as a String.
     */
    private int a;
    private String inviteStatus;
    private String nickname;
    private int partner_id;
    private String rname;
    private String role;
    private int roomid;
    private int term;
    private int time;
    private String uid;
    private int xid;

    /**
     * Returns null for null or empty text. Malformed JSON makes Gson throw JsonSyntaxException,
     * and a new Gson is built on each call.
     */
    public static RtcRespondInviteEntity parseData(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        return new Gson().fromJson(str, RtcRespondInviteEntity.class);
    }

    public int getA() {
        return a;
    }

    public String getInviteStatus() {
        return inviteStatus;
    }

    public String getNickname() {
        return nickname;
    }

    public int getPartner_id() {
        return partner_id;
    }

    public String getRname() {
        return rname;
    }

    public String getRole() {
        return role;
    }

    public int getRoomid() {
        return roomid;
    }

    public int getTerm() {
        return term;
    }

    public int getTime() {
        return time;
    }

    public String getUid() {
        return uid;
    }

    public int getXid() {
        return xid;
    }

    public void setA(int a) {
        this.a = a;
    }

    public void setInviteStatus(String inviteStatus) {
        this.inviteStatus = inviteStatus;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPartner_id(int partner_id) {
        this.partner_id = partner_id;
    }

    public void setRname(String rname) {
        this.rname = rname;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setRoomid(int roomid) {
        this.roomid = roomid;
    }

    public void setTerm(int term) {
        this.term = term;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setXid(int xid) {
        this.xid = xid;
    }
}
