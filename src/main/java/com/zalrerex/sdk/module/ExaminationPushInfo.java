/*
 * Holds one examination push message parsed by Gson, with ids, title, nickname, two timestamps and
 * counts. addTime and endTime are long fields, but their setters, like setType, take Integer and
 * unbox it.
 */
package com.zalrerex.sdk.module;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public class ExaminationPushInfo {

    private long addTime;
    private long endTime;
    private int id;
    private int isZhubo;
    private String nickname;
    private int subjectTotal;
    private String title;
    private int type;

    /**
     * Empty or null text returns null before Gson runs; malformed text still throws
     * JsonSyntaxException.
     */
    public static ExaminationPushInfo objectFromData(String str) {
        if (TextUtils.isEmpty(str)) return null;
        return new Gson().fromJson(str, ExaminationPushInfo.class);
    }

    public long getAddTime() {
        return addTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getId() {
        return id;
    }

    public int getIsZhubo() {
        return isZhubo;
    }

    public String getNickname() {
        return nickname;
    }

    public int getSubjectTotal() {
        return subjectTotal;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    /**
     * The Integer is unboxed and widened to long, so a null argument throws NullPointerException,
     * and values above Integer.MAX_VALUE such as 2147483648 cannot be set through here.
     */
    public void setAddTime(Integer addTime) {
        this.addTime = addTime;
    }

    public void setEndTime(Integer endTime) {
        this.endTime = endTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setIsZhubo(int isZhubo) {
        this.isZhubo = isZhubo;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSubjectTotal(int subjectTotal) {
        this.subjectTotal = subjectTotal;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(Integer type) {
        this.type = type;
    }
}
