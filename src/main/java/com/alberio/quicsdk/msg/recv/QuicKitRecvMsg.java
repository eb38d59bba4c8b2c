/*
 * Defines payload shapes for incoming kit messages and parses them. fromJson uses a Gson instance
 * with the custom deserializer registered for the container class. That deserializer inspects the
 * data object and fills it as a Response, a ByPassDataSet, or an untyped container.
 */
package com.alberio.quicsdk.msg.recv;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.alberio.quicsdk.msg.QuicKitMsgContainer;

import java.util.HashSet;

@ModuleAnnotation("f8f3206b5def563c0478c243b365fb0d-classes")
public class QuicKitRecvMsg {
    /**
     * Registered for the raw container class, so fromJson's QuicKitMsgContainer.class lookup
     * reaches the deserializer.
     */
    private static final Gson sGson = new GsonBuilder().registerTypeAdapter(
            QuicKitMsgContainer.class, new QuicKitRecvMsgDeserializer())
            .create();

    @ModuleAnnotation("f8f3206b5def563c0478c243b365fb0d-classes")
    public static class ByPassData {
        public String host;
        public String ip;
        public int port;
        public int code;
        public String desc;

        @Override
        public String toString() {
            return "ByPassData{"
                    + "host='" + host + "'"
                    + ", ip='" + ip + "'"
                    + ", port=" + port
                    + ", code=" + code
                    + ", desc='" + desc + "'"
                    + '}';
        }

        /**
         * desc is left out, so two entries differing only in desc are equal and a HashSet keeps
         * one of them.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            ByPassData that = (ByPassData) o;

            if (port != that.port) return false;
            if (code != that.code) return false;
            if (host != null ? !host.equals(that.host) : that.host != null) return false;
            return ip != null ? ip.equals(that.ip) : that.ip == null;

        }

        @Override
        public int hashCode() {
            // Uses the same four fields as equals, with null strings counting as 0; host and ip
            // null, port 1, code 0 give 31.
            int result = host != null ? host.hashCode() : 0;
            result = 31 * result + (ip != null ? ip.hashCode() : 0);
            result = 31 * result + port;
            result = 31 * result + code;
            return result;
        }
    }

    @ModuleAnnotation("f8f3206b5def563c0478c243b365fb0d-classes")
    public static class Response {
        public String type;
        public int code;
        public String desc;
    }

    @ModuleAnnotation("f8f3206b5def563c0478c243b365fb0d-classes")
    public static class ByPassDataSet {
        /**
         * Entries equal under ByPassData.equals collapse into one when Gson fills this set.
         */
        public HashSet<ByPassData> byPassData;
    }

    /**
     * Malformed JSON makes Gson throw JsonSyntaxException before the deserializer runs.
     */
    public static QuicKitMsgContainer fromJson(String json) {
        return sGson.fromJson(json, QuicKitMsgContainer.class);
    }
}
