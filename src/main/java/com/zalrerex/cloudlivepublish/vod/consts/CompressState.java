/*
 * Holds int codes for the compression life cycle, from idle (0x1000) through compressing, paused
 * and completed to error (0x1004), one step apart.
 */
package com.zalrerex.cloudlivepublish.vod.consts;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class CompressState {
    public static final int STATE_IDE = 0x1000;  // 空闲，未开始压缩
    public static final int STATE_COMPRESSING = 0x1001;  // 压缩中
    public static final int STATE_PAUSE = 0x1002; //压缩暂停
    public static final int STATE_COMPLETED = 0x1003; //压缩完成
    public static final int STATE_ERROR = 0x1004; //压缩错误

}
