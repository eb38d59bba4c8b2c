/*
 * Handles the service 6, command 28 reply by keeping a byte copy of the unpacker's whole buffer
 * array and then reading one property set from the body; each is returned by its own getter.
 */
package com.netease.nimlib.biz.response.upload;

import com.netease.nimlib.biz.response.BaseResponse;
import com.netease.nimlib.biz.response.ResponseType;
import com.netease.nimlib.push.packet.marshal.PropertyUnpacker;
import com.netease.nimlib.push.packet.marshal.Unpacker;
import com.netease.nimlib.push.packet.property.PacketData;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.Arrays;

@ResponseType(
   service = 6,
   commands = "28"
)
@ModuleAnnotation("4241fc5538dbc06b79b86abc1bdfcde5-classes")
public class DataPayloadResponse extends BaseResponse {
   private byte[] data;
   private PacketData payload;

   @Override
   public Unpacker unpackBody(Unpacker unpacker) throws Exception {
      byte[] raw = unpacker.getBuffer().array();
      // Arrays.copyOf makes a new array, so later writes to the buffer do not change what getData
      // returns.
      this.data = Arrays.copyOf(raw, raw.length);
      this.payload = PropertyUnpacker.unpack(unpacker);
      return null;
   }

   public byte[] getData() {
      return this.data;
   }

   public PacketData getPayload() {
      return this.payload;
   }
}
