/*
 * Holds one logging configuration along with the numeric codes its int fields are compared
 * against. LogConfigLoader fills it from the server reply with Gson. Two configs are equal only
 * when both carry a user and they match on room id, enable flag and handler type. The hash uses
 * only the room id, which keeps it consistent with that equality.
 */
package com.zalrerex.liblog;

import com.google.gson.annotations.SerializedName;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("5bf86093a2f57de47bf4448c751978bf-liblog")
public class LogConfig {
    public final static int LOGGER_LEVEL_ALL = 0;
    public final static int LOGGER_LEVEL_DEBUG = 1;
    public final static int LOGGER_LEVEL_INFO = 2;
    public final static int LOGGER_LEVEL_WARN = 3;
    public final static int LOGGER_LEVEL_ERROR = 4;
    public final static int LOGGER_LEVEL_FATAL = 5;
    public final static int LOGGER_LEVEL_NONE = 10;

    public final static int LOGGER_HANDLER_TYPE_CONSOLE = 1;
    public final static int LOGGER_HANDLER_TYPE_FILE = 2;
    public final static int LOGGER_HANDLER_TYPE_SERVER = 3;

    public final static int LOGGER_DISABLE = 0;
    public final static int LOGGER_ENABLE = 1;

    public final static String DEFAULT_FILE_PATH = "/log/log.txt";
    public final static String GET = "GET";
    public final static String POST = "POST";


    public int handler;
    public HandlerConfig handlerConfig;
    public int enable;
    public String filePath;
    public String folderPath;
    public int channel;
    /**
     * Starts at the error level, value 4, and keeps it unless something overwrites it.
     */
    public int globalLogLevel = LOGGER_LEVEL_ERROR;
    public User user;

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof LogConfig) {
            LogConfig config = (LogConfig) obj;
            // Room ids cannot be compared without a user on both sides, so a missing user on
            // either side makes the objects unequal.
            if (null == config.user || null == this.user) {
                return false;
            }
            return config.user.roomid == this.user.roomid
                    && config.enable == this.enable
                    && config.handler == this.handler;
        } else {
            return super.equals(obj);
        }
    }

    @Override
    public int hashCode() {
        // Returns -1 when the user is missing and the room id otherwise. Configs that equals
        // accepts always have non-null users with the same room id, so they share a hash.
        return user == null ? -1 : user.roomid;
    }

    @ModuleAnnotation("5bf86093a2f57de47bf4448c751978bf-liblog")
    public static class User {
        public String nickname;
        public String uid;
        public String xid;
        /**
         * Gson reads and writes this field under the JSON key "a" instead of the field name.
         */
        @SerializedName("a")
        public int userType;
        public String role;
        public int gid;
        public String avatar;
        public int course_id;
        public int pid;
        public int roomid;
    }

    @ModuleAnnotation("5bf86093a2f57de47bf4448c751978bf-liblog")
    public static class HandlerConfig {
        public String method;
        /**
         * Gson binds this field to the JSON key "api".
         */
        @SerializedName("api")
        public String serverUrl;
        public int queueSize;
        public int queueTime;
    }
}
