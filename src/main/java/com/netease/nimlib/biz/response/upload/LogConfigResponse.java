/*
 * Pulls a logUploadType integer out of a JSON string carried in the service 6, command 3 reply,
 * falling back to 0 when it is absent.
 */
package com.netease.nimlib.biz.response.upload;

import com.netease.nimlib.biz.response.BaseResponse;
import com.netease.nimlib.biz.response.ResponseType;
import com.netease.nimlib.push.packet.marshal.PropertyUnpacker;
import com.netease.nimlib.push.packet.marshal.Unpacker;
import com.alberio.muf.plugin.ModuleAnnotation;

import org.json.JSONObject;

@ResponseType(
   service = 6,
   commands = "3"
)
@ModuleAnnotation("4241fc5538dbc06b79b86abc1bdfcde5-classes")
public class LogConfigResponse extends BaseResponse {
   private int logUploadType = 0;

   @Override
   public Unpacker unpackBody(Unpacker unpacker) throws Exception {
      // property 5 carries a JSON config
      String config = PropertyUnpacker.unpack(unpacker).getString(5);
      // A null or empty string leaves logUploadType at 0. For example, {"logUploadType":2} sets 2,
      // {} gives 0 through optInt, and text that is not JSON makes the JSONObject constructor
      // throw out of unpackBody.
      if (config != null && config.length() > 0) {
         JSONObject json = new JSONObject(config);
         this.logUploadType = json.optInt("logUploadType", 0);
      }

      return null;
   }

   public int getLogUploadType() {
      return this.logUploadType;
   }
}
