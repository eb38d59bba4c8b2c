/*
 * Holds one user's identity and room data, decoded from JSON by objectFromData, and exposes every
 * field through a getter and setter pair.
 */
package com.zalrerex.cloudlivepublish.model.bean;

import com.google.gson.Gson;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class UserInfo implements Serializable {

    private String xid;
    private String role;
    private String avatar;
    // field name is the JSON key "a" read by Gson
    private int a;
    private int gid;
    private String sessionid;
    private String uid;
    private String pid;
    private String nickname;
    /**
     * Parsed here as an int, while UserBean keeps its room id as a string.
     */
    private int roomid;
    private int course_id;

    /**
     * Gson matches JSON keys to field names exactly, so keys such as course_id and sessionid must
     * appear in that exact form. Missing keys leave strings null and numbers zero.
     */
    public static UserInfo objectFromData(String str) {

        return new Gson().fromJson(str, UserInfo.class);
    }

    /**
     * getAvatar/setAvatar and getAvater/setAvater below read and write the same avatar field, so
     * each pair sees the other's changes.
     */
    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }


    public int getA() {
        return a;
    }

    public void setA(int a) {
        this.a = a;
    }

    public int getGid() {
        return gid;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public String getSessionid() {
        return sessionid;
    }

    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getRoomid() {
        return roomid;
    }

    public void setRoomid(int roomid) {
        this.roomid = roomid;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getAvater() {
        return avatar;
    }

    public void setAvater(String avatar) {
        this.avatar = avatar;
    }

    public String getXid() {
        return xid;
    }

    public void setXid(String xid) {
        this.xid = xid;
    }

    /**
     * These accessor names keep the underscore so they line up with the course_id field and JSON
     * key.
     */
    public int getCourse_id() {
        return course_id;
    }

    public void setCourse_id(int course_id) {
        this.course_id = course_id;
    }
}
