/*
 * Decodes the service 4, command 23 payload. The payload is a long timestamp, then a flag saying
 * whether sessions follow, and if so a count and that many packet records. Each record is wrapped
 * in a StickTopSessionInfoImpl. The flag has to be read before the count, because a false flag
 * ends the payload.
 */
package com.netease.nimlib.biz.packets;

import com.netease.nimlib.biz.response.Response;
import com.netease.nimlib.biz.response.ResponseId;
import com.netease.nimlib.push.packet.data.PacketData;
import com.netease.nimlib.push.packet.pack.PackUtil;
import com.netease.nimlib.push.packet.pack.Unpacker;
import com.netease.nimlib.sdk.msg.model.StickTopSessionInfo;
import com.netease.nimlib.session.StickTopSessionInfoImpl;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;

@ResponseId(service = 4, commands = "23")
@ModuleAnnotation("4241fc5538dbc06b79b86abc1bdfcde5-classes")
public class StickTopSessionsDecoder extends Response {

    private long timestamp;

    private boolean hasSessions;

    private ArrayList<StickTopSessionInfo> sessions;

    @Override
    public Unpacker decode(Unpacker buffer) throws Exception {
        timestamp = buffer.readLong();
        hasSessions = buffer.readBoolean();
        if (!hasSessions) {
            // A false flag still yields a non-null empty list, so after decode getSessions never
            // returns null.
            sessions = new ArrayList<StickTopSessionInfo>(0);
            return null;
        }

        // The count comes from PackUtil.readCount here, not from buffer.readInt as in the item
        // list decoders.
        final int count = PackUtil.readCount(buffer);
        sessions = new ArrayList<StickTopSessionInfo>();

        for (int i = 0; i < count; i++) {
            PacketData data = PackUtil.readPacketData(buffer);

            // Records are added in wire order; no sorting is applied.
            sessions.add(new StickTopSessionInfoImpl(data));
        }

        return null;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isHasSessions() {
        return hasSessions;
    }

    public ArrayList<StickTopSessionInfo> getSessions() {
        return sessions;
    }
}
