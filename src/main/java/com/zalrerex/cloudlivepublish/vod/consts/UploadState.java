/*
 * Holds int codes for an upload item: 0x10xx values cover idle and compression, and 0x20xx values
 * cover the upload itself. 0x1002 means compressed here but paused in CompressState.
 */
package com.zalrerex.cloudlivepublish.vod.consts;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class UploadState {
    public static final int STATE_IDE = 0x1000;  // 空闲，未开始压缩或未开始上传
    public static final int STATE_COMPRESSING = 0x1001;  // 压缩中
    public static final int STATE_COMPRESSED = 0x1002;  // 压缩文件完成
    public static final int STATE_UPLOADING = 0x2001;  // 上传中
    public static final int STATE_PAUSE = 0x2002; //暂停上传
    public static final int STATE_WAITING = 0x2003; //等待上传中
    public static final int STATE_COMPLETED = 0x2004; //上传完成
    public static final int STATE_ERROR = 0x2005; //上传错误

}
