/*
 * Reads the service 12, command 102 body as a single string and returns it from getToken; any
 * bytes after that string are left unread.
 */
package com.netease.nimlib.biz.response.session;

import com.netease.nimlib.biz.response.BaseResponse;
import com.netease.nimlib.biz.response.ResponseType;
import com.netease.nimlib.push.packet.marshal.Unpacker;
import com.alberio.muf.plugin.ModuleAnnotation;

@ResponseType(
   service = 12,
   commands = "102"
)
@ModuleAnnotation("4241fc5538dbc06b79b86abc1bdfcde5-classes")
public class TokenResponse extends BaseResponse {
   private String token;

   @Override
   public Unpacker unpackBody(Unpacker unpacker) throws Exception {
      this.token = unpacker.readString();
      return null;
   }

   public String getToken() {
      return this.token;
   }
}
