/*
 * Serializable data holder for one award event, parsed from a JSON string with Gson and read
 * through plain getters and setters. objectFromData returns null for null or empty input.
 * Otherwise each JSON key fills the field of the same name, and absent keys leave 0 or null.
 */
package com.zalrerex.sdk.rtc.entity;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

/**
 * 打赏实体
 */
@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public class AwardEntity implements Serializable {
    /**
     * A fixed value stops Java serialization from deriving one from the class shape, so stored
     * instances stay readable when members that do not change the serialized form, such as
     * methods, are added.
     */
    private static final long serialVersionUID = -2769228717159279496L;

    /**
     * Field names double as the JSON keys Gson matches, so renaming a field stops it from being
     * filled.
     */
    private int amount;
    private int amountTotal;
    private int goodsId;
    private String goodsName;
    private String liveid;
    private int roomid;
    private int score;
    private int scoreTotal;
    private int sendXid;
    private String toNick;
    private String toUid;
    private int toXid;

    /**
     * Builds a new Gson on each call. Malformed JSON makes Gson throw JsonSyntaxException rather
     * than return null.
     */
    public static AwardEntity objectFromData(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        return new Gson().fromJson(str, AwardEntity.class);
    }

    public int getAmount() {
        return amount;
    }

    public int getAmountTotal() {
        return amountTotal;
    }

    public int getGoodsId() {
        return goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public String getLiveid() {
        return liveid;
    }

    public int getRoomid() {
        return roomid;
    }

    public int getScore() {
        return score;
    }

    public int getScoreTotal() {
        return scoreTotal;
    }

    public int getSendXid() {
        return sendXid;
    }

    public String getToNick() {
        return toNick;
    }

    public String getToUid() {
        return toUid;
    }

    public int getToXid() {
        return toXid;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setAmountTotal(int amountTotal) {
        this.amountTotal = amountTotal;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public void setLiveid(String liveid) {
        this.liveid = liveid;
    }

    public void setRoomid(int roomid) {
        this.roomid = roomid;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setScoreTotal(int scoreTotal) {
        this.scoreTotal = scoreTotal;
    }

    public void setSendXid(int sendXid) {
        this.sendXid = sendXid;
    }

    public void setToNick(String toNick) {
        this.toNick = toNick;
    }

    public void setToUid(String toUid) {
        this.toUid = toUid;
    }

    public void setToXid(int toXid) {
        this.toXid = toXid;
    }
}
