/*
 * Decodes the service 12, command 103 reply as one property set and returns it unchanged from
 * getPayload; nothing is read before or after that set.
 */
package com.netease.nimlib.biz.response.session;

import com.netease.nimlib.biz.response.BaseResponse;
import com.netease.nimlib.biz.response.ResponseType;
import com.netease.nimlib.push.packet.marshal.PropertyUnpacker;
import com.netease.nimlib.push.packet.marshal.Unpacker;
import com.netease.nimlib.push.packet.property.PacketData;
import com.alberio.muf.plugin.ModuleAnnotation;

@ResponseType(
   service = 12,
   commands = "103"
)
@ModuleAnnotation("4241fc5538dbc06b79b86abc1bdfcde5-classes")
public class AuthPayloadResponse extends BaseResponse {
   private PacketData payload;

   @Override
   public Unpacker unpackBody(Unpacker unpacker) throws Exception {
      // The whole body is a single property block, read from the unpacker's current position.
      this.payload = PropertyUnpacker.unpack(unpacker);
      return null;
   }

   public PacketData getPayload() {
      return this.payload;
   }
}
