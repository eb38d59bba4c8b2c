/*
 * Decodes a service 12 reply for commands 5 or 6 as a count-prefixed list of property sets
 * followed by one long timestamp.
 */
package com.netease.nimlib.biz.response.session;

import com.netease.nimlib.biz.response.BaseResponse;
import com.netease.nimlib.biz.response.ResponseType;
import com.netease.nimlib.push.packet.marshal.PropertyUnpacker;
import com.netease.nimlib.push.packet.marshal.Unpacker;
import com.netease.nimlib.push.packet.property.PacketData;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.List;

@ResponseType(
   service = 12,
   commands = {"5", "6"}
)
@ModuleAnnotation("4241fc5538dbc06b79b86abc1bdfcde5-classes")
public class SessionListResponse extends BaseResponse {
   private List<PacketData> payloads;
   private long timestamp;

   @Override
   public Unpacker unpackBody(Unpacker unpacker) throws Exception {
      int count = unpacker.readInt();
      // The count sizes the list up front: zero yields an empty list, and a negative count makes
      // the ArrayList constructor throw IllegalArgumentException.
      this.payloads = new ArrayList<>(count);

      for(int i = 0; i < count; ++i) {
         this.payloads.add(PropertyUnpacker.unpack(unpacker));
      }

      // Read only after every item, so the loop must consume exactly count property sets or the
      // timestamp comes from the wrong bytes.
      this.timestamp = unpacker.readLong();
      return null;
   }

   public List<PacketData> getPayloads() {
      return this.payloads;
   }

   public long getTimestamp() {
      return this.timestamp;
   }
}
