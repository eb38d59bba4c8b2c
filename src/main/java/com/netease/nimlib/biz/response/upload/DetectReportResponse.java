/*
 * For the service 6, command 32 reply, reads nothing from the body and only writes the header's
 * service and command ids plus the result code to the log, between two banner lines.
 */
package com.netease.nimlib.biz.response.upload;

import com.netease.nimlib.biz.response.BaseResponse;
import com.netease.nimlib.biz.response.ResponseType;
import com.netease.nimlib.log.Logger;
import com.netease.nimlib.push.packet.PacketHeader;
import com.netease.nimlib.push.packet.marshal.Unpacker;
import com.alberio.muf.plugin.ModuleAnnotation;

@ResponseType(
   service = 6,
   commands = "32"
)
@ModuleAnnotation("4241fc5538dbc06b79b86abc1bdfcde5-classes")
public class DetectReportResponse extends BaseResponse {
   @Override
   public Unpacker unpackBody(Unpacker unpacker) throws Exception {
      // only logs the result code of the detect upload
      PacketHeader header = this.getHeader();
      // Without a header there are no ids to tag the packet log with, so the whole block, banners
      // included, is skipped.
      if (header != null) {
         Logger.log("************ UploadIMDetectResponse begin ****************");
         Logger.logPacket(header.getServiceId(), header.getCommandId(), "code = " + (int) this.getResultCode());
         Logger.log("************ UploadIMDetectResponse end ****************");
      }

      return null;
   }
}
