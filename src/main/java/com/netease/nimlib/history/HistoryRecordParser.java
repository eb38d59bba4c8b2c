/*
 * Turns a service 6, command 20 response into a list of history records. unpack reads a leading
 * int count and then unpacks that many tagged packets, building one MessageHistoryRecord from each
 * from string fields 1 to 4 and long fields 5 and 6. Callers read the collected list through
 * getRecords.
 */
package com.netease.nimlib.history;

import com.netease.nimlib.biz.response.Response;
import com.netease.nimlib.biz.response.ResponseId;
import com.netease.nimlib.migration.model.MessageHistoryRecord;
import com.netease.nimlib.push.packet.data.PacketData;
import com.netease.nimlib.push.packet.reader.PacketDataUnpacker;
import com.netease.nimlib.push.packet.reader.PacketReader;
import com.netease.nimlib.sdk.migration.model.IHistoryRecord;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;

@ResponseId(serviceId = 6, commands = "20")
@ModuleAnnotation("4241fc5538dbc06b79b86abc1bdfcde5-classes")
public class HistoryRecordParser extends Response {

    /**
     * Every unpack call appends here and nothing clears the list, so a second unpack on the same
     * instance adds to the earlier records.
     */
    private ArrayList<IHistoryRecord> records = new ArrayList<>();

    @Override
    public PacketReader unpack(PacketReader data) throws Exception {
        // A count of zero or below skips the loop and leaves the list as it was.
        int count = data.readInt();
        for (int i = 0; i < count; i++) {
            PacketData packetData = PacketDataUnpacker.unpack(data);
            MessageHistoryRecord record = new MessageHistoryRecord(
                    packetData.getString(1),
                    packetData.getString(2),
                    packetData.getString(3),
                    packetData.getString(4),
                    packetData.getLong(5),
                    packetData.getLong(6));
            records.add(record);
        }
        // Returns null rather than the reader; the result is kept in records.
        return null;
    }

    public ArrayList<IHistoryRecord> getRecords() {
        return records;
    }
}
