/*
 * Maps service 12 commands 1, 2 and 3 to one response type whose body is never read, so only what
 * BaseResponse already holds is available to callers.
 */
package com.netease.nimlib.biz.response.session;

import com.netease.nimlib.biz.response.BaseResponse;
import com.netease.nimlib.biz.response.ResponseType;
import com.netease.nimlib.push.packet.marshal.Unpacker;
import com.alberio.muf.plugin.ModuleAnnotation;

@ResponseType(
   service = 12,
   commands = {"1", "2", "3"}
)
@ModuleAnnotation("4241fc5538dbc06b79b86abc1bdfcde5-classes")
public class HeartbeatAckResponse extends BaseResponse {
   @Override
   public Unpacker unpackBody(Unpacker unpacker) throws Exception {
      return null;
   }
}
