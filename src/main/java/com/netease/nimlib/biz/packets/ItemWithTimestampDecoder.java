/*
 * Decodes the service 4, command 13 payload as one packet record followed by a long timestamp.
 * Both are read in that order from the same buffer.
 */
package com.netease.nimlib.biz.packets;

import com.netease.nimlib.biz.response.Response;
import com.netease.nimlib.biz.response.ResponseId;
import com.netease.nimlib.push.packet.data.PacketData;
import com.netease.nimlib.push.packet.pack.PackUtil;
import com.netease.nimlib.push.packet.pack.Unpacker;
import com.alberio.muf.plugin.ModuleAnnotation;

@ResponseId(service = 4, commands = "13")
@ModuleAnnotation("4241fc5538dbc06b79b86abc1bdfcde5-classes")
public class ItemWithTimestampDecoder extends Response {

    /**
     * Package-private and null until decode runs.
     */
    PacketData item;

    long timestamp;

    @Override
    public Unpacker decode(Unpacker buffer) throws Exception {
        item = PackUtil.readPacketData(buffer);
        // Must follow the record read, since the timestamp sits after it in the buffer.
        timestamp = buffer.readLong();
        return null;
    }

    public PacketData getItem() {
        return item;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
