/*
 * Reads the service 6, command 26 body as one property set and hands it back unchanged from
 * getPayload. The field is package-visible, so classes in the same package can read or replace it
 * directly.
 */
package com.netease.nimlib.biz.response.upload;

import com.netease.nimlib.biz.response.BaseResponse;
import com.netease.nimlib.biz.response.ResponseType;
import com.netease.nimlib.push.packet.marshal.PropertyUnpacker;
import com.netease.nimlib.push.packet.marshal.Unpacker;
import com.netease.nimlib.push.packet.property.PacketData;
import com.alberio.muf.plugin.ModuleAnnotation;

@ResponseType(
   service = 6,
   commands = "26"
)
@ModuleAnnotation("4241fc5538dbc06b79b86abc1bdfcde5-classes")
public class PayloadResponse extends BaseResponse {
   PacketData payload;

   @Override
   public Unpacker unpackBody(Unpacker unpacker) throws Exception {
      this.payload = PropertyUnpacker.unpack(unpacker);
      return null;
   }

   public PacketData getPayload() {
      return this.payload;
   }
}
