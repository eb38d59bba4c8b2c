/*
 * Decodes the service 4, command 14 payload, which holds two string-to-long maps followed by a
 * long timestamp. All three reads share one buffer, and each starts where the previous one ended.
 * Reordering them would misread every later value.
 */
package com.netease.nimlib.biz.packets;

import com.netease.nimlib.biz.response.Response;
import com.netease.nimlib.biz.response.ResponseId;
import com.netease.nimlib.push.packet.data.StringLongMap;
import com.netease.nimlib.push.packet.data.StringLongMapHolder;
import com.netease.nimlib.push.packet.pack.Unpacker;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.Map;

@ResponseId(service = 4, commands = "14")
@ModuleAnnotation("4241fc5538dbc06b79b86abc1bdfcde5-classes")
public class CountersAndLabelsDecoder extends Response {

    private Map<String, Long> counters;

    private Map<String, Long> labels;

    private long timestamp;

    @Override
    public Unpacker decode(Unpacker buffer) throws Exception {
        final StringLongMap countersBodyContainer = new StringLongMap();
        // Fills the first container from the buffer; counters then takes the container's map field
        // directly.
        buffer.unmarshal(countersBodyContainer);
        counters = countersBodyContainer.map;

        final StringLongMapHolder labelsBodyContainer = new StringLongMapHolder();
        // The second map uses a different holder type and is reached through getMap instead of a
        // field.
        buffer.unmarshal(labelsBodyContainer);
        labels = labelsBodyContainer.getMap();

        // Read last, only after both maps have been consumed from the buffer.
        timestamp = buffer.readLong();

        return null;
    }

    public Map<String, Long> getCounters() {
        return counters;
    }

    public Map<String, Long> getLabels() {
        return labels;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
