/*
 * For service 6, command 23, keeps a byte copy of the unpacker's whole buffer array and then reads
 * one long from the body as the timestamp, which getTimestamp returns.
 */
package com.netease.nimlib.biz.response.upload;

import com.netease.nimlib.biz.response.BaseResponse;
import com.netease.nimlib.biz.response.ResponseType;
import com.netease.nimlib.push.packet.marshal.Unpacker;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.Arrays;

@ResponseType(
   service = 6,
   commands = "23"
)
@ModuleAnnotation("4241fc5538dbc06b79b86abc1bdfcde5-classes")
public class TimestampResponse extends BaseResponse {
   private long timestamp;
   private byte[] data;

   @Override
   public Unpacker unpackBody(Unpacker unpacker) throws Exception {
      byte[] raw = unpacker.getBuffer().array();
      this.data = Arrays.copyOf(raw, raw.length);
      // The long is read after the copy is made; the copy spans the whole array regardless of read
      // position.
      this.timestamp = unpacker.readLong();
      return null;
   }

   public long getTimestamp() {
      return this.timestamp;
   }
}
