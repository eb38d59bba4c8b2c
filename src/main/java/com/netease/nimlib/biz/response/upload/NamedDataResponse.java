/*
 * For the service 6, command 22 reply, keeps a byte copy of the unpacker's whole buffer array. It
 * then reads one property set and keeps only its property 1 string as the name.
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
   commands = "22"
)
@ModuleAnnotation("4241fc5538dbc06b79b86abc1bdfcde5-classes")
public class NamedDataResponse extends BaseResponse {
   private String name;
   private byte[] data;

   @Override
   public Unpacker unpackBody(Unpacker unpacker) throws Exception {
      byte[] raw = unpacker.getBuffer().array();
      // The copy is taken before the property read and spans the array's full length from index 0,
      // not just the unread bytes.
      this.data = Arrays.copyOf(raw, raw.length);
      PacketData properties = PropertyUnpacker.unpack(unpacker);
      this.name = properties.getString(1);
      return null;
   }

   public String getName() {
      return this.name;
   }

   public byte[] getData() {
      return this.data;
   }
}
