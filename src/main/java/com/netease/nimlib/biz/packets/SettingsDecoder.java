/*
 * Decodes the service 4, command 7 payload into a new PushSettings. Integer fields 1 to 6 of a
 * single packet record fill the settings, and a long timestamp follows the record.
 */
package com.netease.nimlib.biz.packets;

import com.netease.nimlib.biz.PushSettings;
import com.netease.nimlib.biz.response.Response;
import com.netease.nimlib.biz.response.ResponseId;
import com.netease.nimlib.push.packet.data.PacketData;
import com.netease.nimlib.push.packet.pack.PackUtil;
import com.netease.nimlib.push.packet.pack.Unpacker;
import com.alberio.muf.plugin.ModuleAnnotation;

@ResponseId(service = 4, commands = "7")
@ModuleAnnotation("4241fc5538dbc06b79b86abc1bdfcde5-classes")
public class SettingsDecoder extends Response {

    private PushSettings settings;

    private long timestamp;

    @Override
    public Unpacker decode(Unpacker buffer) throws Exception {
        // A fresh PushSettings is made on every decode, so an earlier result is never changed.
        settings = new PushSettings();

        final PacketData packetData = PackUtil.readPacketData(buffer);
        // Only the exact value 2 enables push; for example, 1 or 0 gives false.
        settings.setPushEnabled(packetData.getInteger(1) == 2);
        // This flag is true only for 1, a different rule from field 1.
        settings.setOpen(packetData.getInteger(2) == 1);
        // Fields 3 to 6 are copied as read, with no range check on hours or minutes.
        settings.setStartHour(packetData.getInteger(3));
        settings.setStartMinute(packetData.getInteger(4));
        settings.setEndHour(packetData.getInteger(5));
        settings.setEndMinute(packetData.getInteger(6));

        timestamp = buffer.readLong();
        return null;
    }

    public PushSettings getSettings() {
        return settings;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
