/*
 * Describes one log entry: its level and channel, several identifiers, the message text, the
 * source location, and a timestamp. className maps to the JSON key "class", a reserved word in
 * Java.
 */
package com.zalrerex.liblog;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("5bf86093a2f57de47bf4448c751978bf-liblog")
public class LogInfo {
    public String sdkVersion;
    public int level;
    public int channel;
    public int rid;
    public int pid;
    public String cid;
    public String userID;
    public String content;
    public String uuid;
    public String appName;
    public String func;
    @SerializedName("class")
    public String className;
    public String appVersion;
    public int line;
    public long timestamp;
}
