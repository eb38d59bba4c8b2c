/*
 * Reads the service 6, command 14 body as a single string and returns it from getName; any bytes
 * after that string are not read.
 */
package com.netease.nimlib.biz.response.upload;

import com.netease.nimlib.biz.response.BaseResponse;
import com.netease.nimlib.biz.response.ResponseType;
import com.netease.nimlib.push.packet.marshal.Unpacker;
import com.alberio.muf.plugin.ModuleAnnotation;

@ResponseType(
   service = 6,
   commands = "14"
)
@ModuleAnnotation("4241fc5538dbc06b79b86abc1bdfcde5-classes")
public class NameResponse extends BaseResponse {
   private String name;

   @Override
   public Unpacker unpackBody(Unpacker unpacker) throws Exception {
      this.name = unpacker.readString();
      return null;
   }

   public String getName() {
      return this.name;
   }
}
