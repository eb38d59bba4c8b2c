/*
 * Parses one question from JSON with Gson and collects its replies in a list that starts empty.
 */
package com.zalrerex.cloudlivepublish.model.bean;

import com.google.gson.Gson;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class QABean {
    public int qid;
    public String content;
    public String uid;
    public int xid;
    public String nickname;
    public String avatar;
    public int a;
    public String role;
    public long time;
    public int sn;
    public int localInsert;
    /**
     * Initialised here so addReplyBean can append without a null check; every reply is kept in
     * arrival order and duplicates are not dropped.
     */
    private ArrayList<ReplyBean> replyList = new ArrayList<>();

    public QABean() {
    }

    public void addReplyBean(ReplyBean replyBean) {
        replyList.add(replyBean);
    }

    public ArrayList<ReplyBean> getReplyList() {
        return replyList;
    }

    public static QABean objectFromData(String str) {
        return new Gson().fromJson(str, QABean.class);
    }
}
