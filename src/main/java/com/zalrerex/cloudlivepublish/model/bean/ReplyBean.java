/*
 * Parses one reply from JSON with Gson; QABean collects these through addReplyBean. Its qid field
 * has the same name and type as a question's qid.
 */
package com.zalrerex.cloudlivepublish.model.bean;

import com.google.gson.Gson;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class ReplyBean {
    public int replyId;
    public String content;
    public String nickname;
    public String avatar;
    public int a;
    public String role;
    public long time;
    public int qid;
    public int xid;

    public ReplyBean() {
    }

    public static ReplyBean objectFromData(String str) {

        return new Gson().fromJson(str, ReplyBean.class);
    }
}
