/*
 * JSON envelope for kit messages with fixed sender and receiver names, a sequence id and a
 * creation time; toString serializes the whole object with Gson.
 */
package com.alberio.quicsdk.msg;

import com.google.gson.Gson;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("f8f3206b5def563c0478c243b365fb0d-classes")
public class QuicKitMsgContainer<Data> {
    public final String fromKit = "WSQuicKit";
    public final String toKit = "MUFTUProxyKit";
    public String msgID;
    public long timestamp;
    public Data data;
    /**
     * Counter shared by containers of every Data type; post-increment makes the first id "0".
     */
    private static long sMsgId = 0;

    public QuicKitMsgContainer(Data data) {
        this.timestamp = System.currentTimeMillis();
        this.msgID = "" + sMsgId++;
        this.data = data;
    }

    /**
     * Leaves msgID null and timestamp 0 and consumes no counter value; Gson can use it when
     * building instances.
     */
    public QuicKitMsgContainer() {
    }

    @Override
    public String toString() {
        Gson gson = new Gson();
        String json = gson.toJson(this);
        return json;
    }
}
