/*
 * Decodes the service 22, command 2 payload as exactly one packet record, read with
 * PackUtil.readPacketData and exposed through getItem.
 */
package com.netease.nimlib.biz.response.single;

import com.netease.nimlib.biz.response.Response;
import com.netease.nimlib.biz.response.ResponseId;
import com.netease.nimlib.push.packet.data.PacketData;
import com.netease.nimlib.push.packet.pack.PackUtil;
import com.netease.nimlib.push.packet.pack.Unpacker;
import com.alberio.muf.plugin.ModuleAnnotation;

@ResponseId(service = 22, commands = "2")
@ModuleAnnotation("4241fc5538dbc06b79b86abc1bdfcde5-classes")
public class Command2SingleItemDecoder extends Response {

    private PacketData item;

    @Override
    public Unpacker decode(Unpacker buffer) throws Exception {
        // Each decode overwrites the stored record with the one just read.
        item = PackUtil.readPacketData(buffer);
        return null;
    }

    public PacketData getItem() {
        // Null until decode has run.
        return item;
    }
}
