/*
 * Registers service 6, command 15 as a response whose body is ignored; unpackBody reads no bytes
 * and leaves the unpacker where it found it.
 */
package com.netease.nimlib.biz.response.upload;

import com.netease.nimlib.biz.response.BaseResponse;
import com.netease.nimlib.biz.response.ResponseType;
import com.netease.nimlib.push.packet.marshal.Unpacker;
import com.alberio.muf.plugin.ModuleAnnotation;

@ResponseType(
   service = 6,
   commands = "15"
)
@ModuleAnnotation("4241fc5538dbc06b79b86abc1bdfcde5-classes")
public class EmptyResponse extends BaseResponse {
   @Override
   public Unpacker unpackBody(Unpacker unpacker) throws Exception {
      return null;
   }
}
