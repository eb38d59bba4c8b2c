/*
 * Parses one room member from JSON with Gson, including the nested "chat" object mapped into
 * state.
 */
package com.zalrerex.cloudlivepublish.model.bean;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class MemberInfoBean {
    public String uid;
    public int xid;
    public String nickname;
    public String avatar;
    public String role;
    public int a;
    @SerializedName("chat")
    public ChatState state;

    /**
     * Declared separately from ChatBean.ChatState with the same two fields, so the two types are
     * not interchangeable.
     */
    @ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
    public static class ChatState {
        public int enable;
        public int grant;
    }

    public static MemberInfoBean objectFromData(String str) {

        return new Gson().fromJson(str, MemberInfoBean.class);
    }
}
