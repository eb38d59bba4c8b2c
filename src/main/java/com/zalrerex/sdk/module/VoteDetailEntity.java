/*
 * Models a vote detail payload decoded from JSON with Gson. objectFromData turns a string into a
 * VoteDetailEntity, filling info, statsList, user and rightUser from the matching JSON keys into
 * the nested InfoBean, StatsListBean, UserBean and RightUserBean types. All classes here are plain
 * holders with getters and setters, and the factory is their only logic. Every class implements
 * Serializable with a fixed serialVersionUID, so the whole object graph, lists included, can be
 * written with Java serialization.
 */
package com.zalrerex.sdk.module;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;
import java.util.List;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public class VoteDetailEntity implements Serializable {

    /**
     * Fixed so serialized instances stay readable after rebuilds; changing it makes earlier
     * serialized data fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 9061159082820612209L;

    /**
     * Returns null for a null or empty string without calling Gson. Otherwise Gson maps JSON keys
     * onto fields by name, so "{\"total\":3}" yields an entity with total 3 and info, statsList,
     * user and rightUser null. Malformed JSON makes Gson throw JsonSyntaxException, which is not
     * caught here.
     */
    public static VoteDetailEntity objectFromData(String str) {
        if (TextUtils.isEmpty(str)) return null;
        return new Gson().fromJson(str, VoteDetailEntity.class);
    }

    /**
     * Gson leaves any field whose key is absent at its default, so object fields and lists can be
     * null and the ints 0; callers need null checks before iterating.
     */
    private InfoBean info;
    /**
     * Not derived from the list sizes: it holds whatever the JSON sends and is not checked against
     * statsList or user.
     */
    private int total;
    private int isShow;
    private List<StatsListBean> statsList;
    /**
     * Entries in user hold option as a JSON array of strings, while entries in rightUser hold
     * option as a single string; a value of the other shape makes Gson fail the whole parse.
     */
    private List<UserBean> user;
    private List<RightUserBean> rightUser;

    /**
     * Getters return the stored list itself, so changes a caller makes to it are seen by this
     * entity.
     */
    public List<RightUserBean> getRightUser() {
        return rightUser;
    }

    public void setRightUser(List<RightUserBean> rightUser) {
        this.rightUser = rightUser;
    }


    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getIsShow() {
        return isShow;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public List<StatsListBean> getStatsList() {
        return statsList;
    }

    public void setStatsList(List<StatsListBean> statsList) {
        this.statsList = statsList;
    }

    public List<UserBean> getUser() {
        return user;
    }

    public void setUser(List<UserBean> user) {
        this.user = user;
    }

    /**
     * Times such as startTime, endTime and noticeTime are kept as raw strings, so any parsing into
     * dates or any comparison is left to callers; owner is the only int.
     */
    @ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
    public static class InfoBean implements Serializable {
        private static final long serialVersionUID = 1368745767079685799L;

        private String status;
        private String label;
        private String optional;
        private String answer;
        private String imageUrl;
        private String endTime;
        private int owner;
        private String startTime;
        private String title;
        private String uid;
        private String nickname;
        private String bid;
        private String vid;
        private String noticeTime;

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getOptional() {
            return optional;
        }

        public void setOptional(String optional) {
            this.optional = optional;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public int getOwner() {
            return owner;
        }

        public void setOwner(int owner) {
            this.owner = owner;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getBid() {
            return bid;
        }

        public void setBid(String bid) {
            this.bid = bid;
        }

        public String getVid() {
            return vid;
        }

        public void setVid(String vid) {
            this.vid = vid;
        }

        public String getNoticeTime() {
            return noticeTime;
        }

        public void setNoticeTime(String noticeTime) {
            this.noticeTime = noticeTime;
        }
    }

    /**
     * percent and opNum are strings, not numbers, so arithmetic or sorting on them needs parsing
     * by the caller; sorted as strings, "10" comes before "9".
     */
    @ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
    public static class StatsListBean implements Serializable {
        private static final long serialVersionUID = -2141948136485515L;

        private String op;
        private String percent;
        private String opNum;

        public String getOp() {
            return op;
        }

        public void setOp(String op) {
            this.op = op;
        }

        public String getPercent() {
            return percent;
        }

        public void setPercent(String percent) {
            this.percent = percent;
        }

        public String getOpNum() {
            return opNum;
        }

        public void setOpNum(String opNum) {
            this.opNum = opNum;
        }
    }

    /**
     * option is a list, so one entry may carry several strings; it is null, not empty, when the
     * key is missing.
     */
    @ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
    public static class UserBean implements Serializable {
        private static final long serialVersionUID = 8686794351689643488L;

        private String id;
        private String msg;
        private String uid;
        private String vid;
        private String time;
        private String nickname;
        private List<String> option;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getVid() {
            return vid;
        }

        public void setVid(String vid) {
            this.vid = vid;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public List<String> getOption() {
            return option;
        }

        public void setOption(List<String> option) {
            this.option = option;
        }
    }

    /**
     * Shares the uid and nickname keys with UserBean, but option is one string and the bean adds
     * avatar and xid. a is a primitive int, so a missing key reads as 0 and cannot be told apart
     * from an explicit 0.
     */
    @ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
    public static class RightUserBean implements Serializable {
        private static final long serialVersionUID = -7087398645533259512L;

        private String uid;
        private String nickname;
        private String option;
        // JSON key "a", mapped by Gson through the field name
        private int a;
        private String avatar;
        private String time;
        private String xid;

        public int getA() {
            return a;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getOption() {
            return option;
        }

        public String getTime() {
            return time;
        }

        public String getUid() {
            return uid;
        }

        public String getXid() {
            return xid;
        }

        public void setA(int a) {
            this.a = a;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setOption(String option) {
            this.option = option;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public void setXid(String xid) {
            this.xid = xid;
        }
    }
}
