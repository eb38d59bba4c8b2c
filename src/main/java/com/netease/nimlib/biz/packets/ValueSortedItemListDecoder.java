/*
 * Decodes the payload for service 4, commands 4, 9 and 17, which share one layout. The layout is
 * an int count and that many packet records, read in wire order. The records are then sorted in
 * place, ascending by long field 7.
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

@ResponseId(service = 4, commands = {"4", "9", "17"})
@ModuleAnnotation("4241fc5538dbc06b79b86abc1bdfcde5-classes")
public class ValueSortedItemListDecoder extends Response {

    private List<PacketData> items;

    @Override
    public Unpacker decode(Unpacker buffer) throws Exception {
        final int count = buffer.readInt();
        items = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            final PacketData item = PackUtil.readPacketData(buffer);
            items.add(item);
        }

        // Sorting follows the full read, so the list getItems returns is already ordered.
        sortItems(items);
        return null;
    }

    public List<PacketData> getItems() {
        return items;
    }

    /**
     * 按第 7 个 long 字段升序排序
     */
    private void sortItems(List<PacketData> items) {
        Collections.sort(items, (lhs, rhs) -> {
            long lLong = lhs.getLong(7);
            long rLong = rhs.getLong(7);
            long result = lLong - rLong;
            // Zero keeps equal records in wire order under the stable sort; for 10 and 12 the
            // difference is -2, giving -1, so the record with 10 comes first.
            return result == 0 ? 0 : (result > 0 ? 1 : -1);
        });
    }
}
