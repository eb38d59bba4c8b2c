/*
 * For service 6, command 30, stores the unpacker's buffer array itself, without the Arrays.copyOf
 * that sibling responses use, and reads nothing from it.
 */
package com.netease.nimlib.biz.response.upload;

import com.netease.nimlib.biz.response.BaseResponse;
import com.netease.nimlib.biz.response.ResponseType;
import com.netease.nimlib.push.packet.marshal.Unpacker;
import com.alberio.muf.plugin.ModuleAnnotation;

@ResponseType(
   service = 6,
   commands = "30"
)
@ModuleAnnotation("4241fc5538dbc06b79b86abc1bdfcde5-classes")
public class RawDataResponse extends BaseResponse {
   private byte[] data;

   @Override
   public Unpacker unpackBody(Unpacker unpacker) throws Exception {
      // Any later change to that array object also changes what getData returns.
      this.data = unpacker.getBuffer().array();
      return null;
   }

   public byte[] getData() {
      return this.data;
   }
}
