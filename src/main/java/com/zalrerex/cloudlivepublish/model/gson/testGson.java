/*
 * Describes the same live-room reply shape as LiveGson, with differences. It adds pushParams and
 * leaves ip and nbgippush off the single server record. Its list entries omit cdn, quic, v, the
 * proxy fields and rtmpProxy. It has no parse helper and no URL builders.
 */
package com.zalrerex.cloudlivepublish.model.gson;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.List;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class testGson {

    public int code;
    public String roomid;
    public LiveData data;

    @ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
    public static class LiveData {

        public String liveid;
        public String roomUrl;
        public String rtmpPath;
        public String rtmpMode;
        public RtmpServerBean rtmpServer;
        /**
         * The element type is unknown, so Gson fills it with untyped values such as String,
         * Double, List or map objects.
         */
        public List<?> pushParams;
        public List<RtmpServersBean> rtmpServers;

        @ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
        public static class RtmpServerBean {

            public int server;
            public String ngbpush;
            public String push;
            public String get;
            public String hls;
            public String hdl;
            public String pushMode;
        }

        @ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
        public static class RtmpServersBean {

            public int type;
            public String host;
            public String ip;
            public String app;
            public String path;
            public String query;
            public String hostGet;
            public String pushMode;
        }
    }
}
