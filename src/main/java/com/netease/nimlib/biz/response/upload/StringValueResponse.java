/*
 * Reads the service 6, command 24 body as a property set and keeps only the string under property
 * 0, which getValue returns.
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
   commands = "24"
)
@ModuleAnnotation("4241fc5538dbc06b79b86abc1bdfcde5-classes")
public class StringValueResponse extends BaseResponse {
   private String value;

   @Override
   public Unpacker unpackBody(Unpacker unpacker) throws Exception {
      PacketData properties = PropertyUnpacker.unpack(unpacker);
      // All other properties in the set are dropped; if property 0 is absent, value holds whatever
      // getString returns for a missing key.
      this.value = properties.getString(0);
      return null;
   }

   public String getValue() {
      return this.value;
   }
}
