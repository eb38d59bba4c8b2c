/*
 * Parses an auth reply whose data holds a url and a query string. The nested objectFromData parses
 * a bare data object without the outer code and msg.
 */
package com.zalrerex.cloudlivepublish.model.gson;

import com.google.gson.Gson;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class LiveStreamAuthGson {

    public int code;
    public DataBean data;
    public String msg;

    public static LiveStreamAuthGson objectFromData(String str) {
        return new Gson().fromJson(str, LiveStreamAuthGson.class);
    }


    @ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
    public static class DataBean {

        /**
         * May be empty or null; if passed as the query to the LiveGson URL helpers, no "?" is
         * added in either case.
         */
        public String query;
        public String url;


        public static DataBean objectFromData(String str) {
            return new Gson().fromJson(str, DataBean.class);
        }
    }
}
