package com.zalrerex.cloudlivepublish.model.gson;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.zalrerex.cloudlivepublish.model.bean.SpeedLine;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class LiveGson {
    public int code;
    public String roomid;
    public LiveData data;

    public static LiveGson objectFromData(String str) {
        return new Gson().fromJson(str, LiveGson.class);
    }


    @ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
    public static class LiveData {
        public String liveid;
        public String roomUrl;
        public String rtmpMode;
        public String rtmpPath;
        public RtmpServerData rtmpServer;
        public List<NewRtmpServerData> rtmpServers;

        /**
         * @Description: 新的推流地址
         */
        @Deprecated
        public static String getNGBUrl(String host, String app, String v, String stream, String query) {
            return "rtmp://" + host + "/" + app + "/" + v + "/" + stream + (TextUtils.isEmpty(query) ? "" : ("?" + query));
        }

        /**
         * @Description: 老的推流地址
         */
        @Deprecated
        public static String getOriginallyUrl(String host, String app, String stream, String query) {
            return "rtmp://" + host + "/" + app + "/" + stream + (TextUtils.isEmpty(query) ? "" : ("?" + query));
        }


        @ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
        public static class RtmpServerData {
            public int server;
            public String ip;
            public String ngbpush;
            public String nbgippush;
            public String pushMode;
            public String push;
            public String get;
            public String hls;
            public String hdl;
        }

        @ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
        public static class NewRtmpServerData {
            public String cdn;
            public String host;
            public String quic;

            public int type;
            public int v;
            public int pushProxy;
            public String hostGet;
            public String app;
            public String path;
            public String ip;
            public String proxyIp;
            public String query;
            public String pushMode;
            /**
             * Declared as ArrayList, so Gson fills it with an ArrayList of SpeedLine entries.
             */
            public ArrayList<SpeedLine> proxys;
            public RtmpProxy rtmpProxy;
        }

        @ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
        public static class RtmpProxy {
            public String id;
            public String ip;
            public String port;
            public String crypt;
            public String key;
            public int nocomp;
        }

    }
}
