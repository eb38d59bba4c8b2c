/*
 * Decodes the service 4, command 15 payload into a list of packet records. The payload is an int
 * count followed by that many records, each read with PackUtil.readPacketData and kept in wire
 * order. Each decode call builds a fresh list, which getItems then exposes.
 */
package com.netease.nimlib.biz.packets;

import com.netease.nimlib.biz.response.Response;
import com.netease.nimlib.biz.response.ResponseId;
import com.netease.nimlib.push.packet.data.PacketData;
import com.netease.nimlib.push.packet.pack.PackUtil;
import com.netease.nimlib.push.packet.pack.Unpacker;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ResponseId(service = 4, commands = "15")
@ModuleAnnotation("4241fc5538dbc06b79b86abc1bdfcde5-classes")
public class Command15ItemListDecoder extends Response {

    private List<PacketData> items;

    @Override
    public Unpacker decode(Unpacker buffer) throws Exception {

        // A zero or negative count leaves the list empty because the loop body never runs.
        int count = buffer.readInt();
        items = new ArrayList<PacketData>();
        for (int i = 0; i < count; i++) {
            final PacketData item = PackUtil.readPacketData(buffer);
            items.add(item);
        }

        return null;
    }

    public List<PacketData> getItems() {
        // Null until decode has run; returns the same list object, not a copy.
        return items;
    }
}
