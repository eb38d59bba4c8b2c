/*
 * Parses the course-initialization reply: token, mode, socket address, xid, stream settings and a
 * list of RtmpConfig entries. objectFromData registers a custom deserializer for
 * RtmpConfig.RtmpProxy. Every rtmpProxy nested inside rtmpConfig is therefore built by that
 * adapter and not by reflection. After parsing, callers can change only streamSetting and xid,
 * through the two setters.
 */
package com.zalrerex.cloudlivepublish.model.gson;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.zalrerex.cloudlivepublish.model.bean.StreamSetting;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.lang.reflect.Type;
import java.util.List;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class InitCourseGson {
    private String access_token;
    private int fullMode;
    private List<RtmpConfig> rtmpConfig;
    private StreamSetting streamSetting;
    private String websocket;
    private String xid;


    public static InitCourseGson objectFromData(String str) {
        // A new GsonBuilder is made on each call, so the adapter is registered each time; a
        // default Gson would throw on an rtmpProxy that is a JSON array instead of an object.
        return new GsonBuilder()
                .registerTypeAdapter(RtmpConfig.RtmpProxy.class, new JsonArrayToJsonObjectAdapter())
                .create().fromJson(str, InitCourseGson.class);
    }

    public String getAccess_token() {
        return this.access_token;
    }

    public int getFullMode() {
        return this.fullMode;
    }

    public List<RtmpConfig> getRtmpConfig() {
        return this.rtmpConfig;
    }

    public StreamSetting getStreamSetting() {
        return this.streamSetting;
    }

    public String getWebsocket() {
        return this.websocket;
    }

    public String getXid() {
        return this.xid;
    }

    public void setStreamSetting(StreamSetting streamSetting) {
        this.streamSetting = streamSetting;
    }

    public void setXid(String xid) {
        this.xid = xid;
    }


    /**
     * Reads only the "id" of an rtmpProxy object; anything else (e.g. an array) yields null.
     */
    @ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
    static class JsonArrayToJsonObjectAdapter implements JsonDeserializer<RtmpConfig.RtmpProxy> {
        /**
         * Private, yet objectFromData can still construct it because the class is nested in
         * InitCourseGson.
         */
        private JsonArrayToJsonObjectAdapter() {
        }

        @Override
        public RtmpConfig.RtmpProxy deserialize(JsonElement element, Type type, JsonDeserializationContext context) throws JsonParseException {
            try {
                // Each failure lands in the catch: getAsJsonObject throws for an array or
                // primitive, a missing id leaves idElement null, and a JSON null id makes
                // getAsString throw.
                JsonElement idElement = element.getAsJsonObject().get("id");
                // Only id is copied; ip, port, crypt and key stay null and nocomp stays 0 even if
                // the JSON has them.
                RtmpConfig.RtmpProxy proxy = new RtmpConfig.RtmpProxy();
                proxy.id = idElement.getAsString();
                return proxy;
            } catch (Exception e) {
                // Returning null makes Gson set that rtmpProxy field to null, and the rest of the
                // reply still parses.
                return null;
            }
        }
    }
}
