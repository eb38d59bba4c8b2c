/*
 * Reads the service 6, command 5 body as one string. The string is stored in a package-visible
 * field and returned by getMessage. Any bytes after that string are left unread.
 */
package com.netease.nimlib.biz.response.upload;

import com.netease.nimlib.biz.response.BaseResponse;
import com.netease.nimlib.biz.response.ResponseType;
import com.netease.nimlib.push.packet.marshal.Unpacker;
import com.alberio.muf.plugin.ModuleAnnotation;

@ResponseType(
   service = 6,
   commands = "5"
)
@ModuleAnnotation("4241fc5538dbc06b79b86abc1bdfcde5-classes")
public class MessageResponse2 extends BaseResponse {
   String message;

   @Override
   public Unpacker unpackBody(Unpacker unpacker) throws Exception {
      this.message = unpacker.readString();
      return null;
   }

   public String getMessage() {
      return this.message;
   }
}
