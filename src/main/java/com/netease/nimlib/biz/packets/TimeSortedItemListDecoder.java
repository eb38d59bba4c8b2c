/*
 * Decodes the service 4, command 6 payload as an int count and that many packet records. The
 * records are then sorted in place, ascending by long field 0, before getItems exposes them.
 */
package com.netease.nimlib.biz.packets;

import com.netease.nimlib.biz.response.Response;
import com.netease.nimlib.biz.response.ResponseId;
import com.netease.nimlib.push.packet.data.PacketData;
import com.netease.nimlib.push.packet.pack.PackUtil;
import com.netease.nimlib.push.packet.pack.Unpacker;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@ResponseId(service = 4, commands = "6")
@ModuleAnnotation("4241fc5538dbc06b79b86abc1bdfcde5-classes")
public class TimeSortedItemListDecoder extends Response {

    private List<PacketData> items;

    @Override
    public Unpacker decode(Unpacker buffer) throws Exception {
        final int count = buffer.readInt();
        items = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            final PacketData item = PackUtil.readPacketData(buffer);
            items.add(item);
        }
        // Sorting runs once, after every record is read, so getItems sees ordered data after
        // decode.
        sortItems(items);
        return null;
    }

    public List<PacketData> getItems() {
        return items;
    }

    /**
     * 按第 0 个 long 字段升序排序
     */
    private void sortItems(List<PacketData> items) {
        // Collections.sort is stable, so records with equal field 0 keep their wire order.
        Collections.sort(items, (lhs, rhs) -> {
            long lLong = lhs.getLong(0);
            long rLong = rhs.getLong(0);
            // The difference's sign becomes 1 or -1; for 5 and 3 the difference is 2, giving 1, so
            // the record with 3 sorts first.
            return lLong != rLong ? (lLong - rLong) > 0 ? 1 : -1 : 0;
        });
    }
}
