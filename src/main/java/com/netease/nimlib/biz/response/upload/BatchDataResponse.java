/*
 * Decodes a service 6, command 29 reply as a count followed by that many property sets, while also
 * keeping a byte copy of the unpacker's buffer array. Also nests UploadConfigKey, an enum pairing
 * named keys with fixed integer codes.
 */
package com.netease.nimlib.biz.response.upload;

import com.netease.nimlib.biz.response.BaseResponse;
import com.netease.nimlib.biz.response.ResponseType;
import com.netease.nimlib.push.packet.marshal.PropertyUnpacker;
import com.netease.nimlib.push.packet.marshal.Unpacker;
import com.netease.nimlib.push.packet.property.PacketData;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@ResponseType(
   service = 6,
   commands = "29"
)
@ModuleAnnotation("4241fc5538dbc06b79b86abc1bdfcde5-classes")
public class BatchDataResponse extends BaseResponse {
   private byte[] data;
   private List<PacketData> items;

   @Override
   public Unpacker unpackBody(Unpacker unpacker) throws Exception {
      // The copy spans the whole array returned by array(), from index 0 to its length, whatever
      // the read position.
      byte[] raw = unpacker.getBuffer().array();
      this.data = Arrays.copyOf(raw, raw.length);
      int count = unpacker.readInt();
      // A count of zero gives an empty list, and a negative count throws from the ArrayList
      // constructor.
      this.items = new ArrayList<>(count);

      for(int i = 0; i < count; ++i) {
         PacketData item = PropertyUnpacker.unpack(unpacker);
         this.items.add(item);
      }

      return null;
   }

   public byte[] getData() {
      return this.data;
   }

   public List<PacketData> getItems() {
      return this.items;
   }

   @ModuleAnnotation("4241fc5538dbc06b79b86abc1bdfcde5-classes")
   public static enum UploadConfigKey {
      /**
       * Each code equals the constant's position in declaration order, running from provider at 0
       * to region at 11; for example, bucket is 6.
       */
      provider(0),
      accessKeyId(1),
      secretAccessKey(2),
      sessionToken(3),
      Token(4),
      expireAt(5),
      bucket(6),
      objectName(7),
      fileExpireSec(8),
      tag(9),
      shortUrl(10),
      region(11);

      private final int code;

      public int getCode() {
         return this.code;
      }

      private UploadConfigKey(int code) {
         this.code = code;
      }
   }
}
