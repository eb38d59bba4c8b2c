/*
 * Start command carrying timeouts, a URL pattern, a local address and port, and a log-status
 * extension. toKitMsg places this object in a one-element start array inside KitMsgData and a
 * QuicKitMsgContainer, then prints it as pretty JSON.
 */
package com.alberio.quicsdk.msg.send;

import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.alberio.quicsdk.msg.QuicKitMsgContainer;

@ModuleAnnotation("f8f3206b5def563c0478c243b365fb0d-classes")
public class QuicStartMsg implements QuicKitMsg{
    public long connectTimeout=20, readTimeout=20;
    public long onData = 0, offData = 0;
    /**
     * Holds the pattern Base64-encoded; both public constructors replace this default with the
     * encoding of the caller's regex.
     */
    public String urlRegex = "Lio6MTkzNQ==";
    public boolean alwaysBackSource = false;
    public String name = "APPA_QUIC";
    public String address = "127.0.0.1";
    public int port = 80;
    public int protocol = 0;

    @ModuleAnnotation("f8f3206b5def563c0478c243b365fb0d-classes")
    public static class KitMsgExt{
        String quic_log_status = "0";
        public KitMsgExt(String status){
            this.quic_log_status = status;
        }
    }

    public KitMsgExt ext = new KitMsgExt("0");

    private QuicStartMsg(){}

    public QuicStartMsg(String regex, String logStatus) {
        // Base64.DEFAULT breaks long output into lines, so the newlines are removed to keep the
        // value on one JSON line; getBytes uses the platform charset.
        this.urlRegex = new String(Base64.encode(regex.getBytes(), Base64.DEFAULT)).replace("\n","");
        this.ext = new KitMsgExt(logStatus);
    }

    /**
     * Same as the two-argument constructor with "0" as the log status.
     */
    public QuicStartMsg(String regex) {
        this(regex,"0");
    }

    @Override
    public String toKitMsg() {
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        return gson.toJson(new QuicKitMsgContainer(new KitMsgData(this)));
    }
    @ModuleAnnotation("f8f3206b5def563c0478c243b365fb0d-classes")
    public static class KitMsgData{

        public KitMsgData(QuicStartMsg msg){
            start = new QuicStartMsg[]{msg};
        }

        public KitMsgData(QuicStartMsg[] msg){
            start = msg;
        }
        QuicStartMsg[] start;
    }
}
