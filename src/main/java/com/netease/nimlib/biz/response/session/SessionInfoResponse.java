/*
 * Reads a service 12, command 101 reply as a session id string, a status byte, a device id string
 * and a trailing property set, in that fixed order. Getters expose all of these except the device
 * id.
 */
package com.netease.nimlib.biz.response.session;

import com.netease.nimlib.biz.response.BaseResponse;
import com.netease.nimlib.biz.response.ResponseType;
import com.netease.nimlib.push.packet.marshal.PropertyUnpacker;
import com.netease.nimlib.push.packet.marshal.Unpacker;
import com.netease.nimlib.push.packet.property.PacketData;
import com.alberio.muf.plugin.ModuleAnnotation;

@ResponseType(
   service = 12,
   commands = "101"
)
@ModuleAnnotation("4241fc5538dbc06b79b86abc1bdfcde5-classes")
public class SessionInfoResponse extends BaseResponse {
   private String sessionId;
   private byte status;
   private String deviceId;
   private PacketData payload;

   @Override
   public Unpacker unpackBody(Unpacker unpacker) throws Exception {
      // Reads are positional, so this order must match the wire layout; moving any line shifts
      // every later field onto the wrong bytes.
      this.sessionId = unpacker.readString();
      this.status = unpacker.readByte();
      this.deviceId = unpacker.readString();
      this.payload = PropertyUnpacker.unpack(unpacker);
      return null;
   }

   public String getSessionId() {
      return this.sessionId;
   }

   public byte getStatus() {
      return this.status;
   }

   public PacketData getPayload() {
      return this.payload;
   }
}
