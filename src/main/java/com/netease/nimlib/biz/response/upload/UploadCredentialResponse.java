/*
 * Handles the service 6, command 18 reply. After making the raw copy, it reads one property set
 * and takes property 1 as a request id, property 2 as a URL and property 4 as a long expiry time.
 * Getters expose the URL, the expiry and the byte copy; property 3 and any other keys are ignored.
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
   commands = "18"
)
@ModuleAnnotation("4241fc5538dbc06b79b86abc1bdfcde5-classes")
public class UploadCredentialResponse extends BaseResponse {
   private String requestId;
   private String url;
   private long expireTime;
   private byte[] data;

   @Override
   public Unpacker unpackBody(Unpacker unpacker) throws Exception {
      // keep a copy of the raw body before the properties are read
      byte[] raw = unpacker.getBuffer().array();
      // Arrays.copyOf gives getData its own full-length array, unaffected by later writes to the
      // buffer.
      this.data = Arrays.copyOf(raw, raw.length);
      PacketData properties = PropertyUnpacker.unpack(unpacker);
      this.requestId = properties.getString(1);
      this.url = properties.getString(2);
      this.expireTime = properties.getLong(4);
      return null;
   }

   public String getUrl() {
      return this.url;
   }

   public long getExpireTime() {
      return this.expireTime;
   }

   public byte[] getData() {
      return this.data;
   }
}
