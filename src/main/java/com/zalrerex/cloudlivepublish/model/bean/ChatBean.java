/*
 * Turns a JSON chat message into a ChatBean through Gson, with the nested ChatState and Attr
 * objects filled from their own JSON objects. Each objectFromData call builds a new Gson instance
 * and returns whatever fromJson produces, with no further checks on the data.
 */
package com.zalrerex.cloudlivepublish.model.bean;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.Serializable;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class ChatBean implements Serializable {

    private static final long serialVersionUID = -218985974506949974L;

    public String msg;
    public String uid;
    public int xid;
    public int a;
    public String avatar;
    public String nickname;
    public String role;
    public int gender;
    public int time;
    /**
     * The JSON key is "chat", not "state"; if the key name changes on either side, Gson silently
     * leaves state null.
     */
    @SerializedName("chat")
    public ChatState state;

    public Attr attr;

    @ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
    public static class ChatState {
        public int enable;
        public int grant;

        public static ChatState objectFromData(String str) {

            return new Gson().fromJson(str, ChatState.class);
        }
    }

    @ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
    public static class Attr {
        public String v;
    }

    public static ChatBean objectFromData(String str) {

        return new Gson().fromJson(str, ChatBean.class);
    }
}
