/*
 * Fills the inherited subscription result fields from a tagged packet: tag 1 gives the event type,
 * 105 the time, 102 the publisher account and 2 the expiry.
 */
package com.netease.nimlib.event;

import com.netease.nimlib.push.packet.property.PacketData;
import com.netease.nimlib.sdk.event.model.EventSubscribeResult;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("4241fc5538dbc06b79b86abc1bdfcde5-classes")
public class PacketSubscribeResult extends EventSubscribeResult {

    public PacketSubscribeResult(PacketData packet) {
        applyPacket(packet);
    }

    public void applyPacket(PacketData packet) {
        // Each field is set only when its tag is present, so absent tags leave the inherited
        // values unchanged.
        if (packet.has(1)) {
            eventType = packet.getInteger(1);
        }
        if (packet.has(105)) {
            time = packet.getLong(105);
        }
        if (packet.has(102)) {
            publisherAccount = packet.getString(102);
        }
        if (packet.has(2)) {
            expiry = packet.getLong(2);
        }
    }
}
