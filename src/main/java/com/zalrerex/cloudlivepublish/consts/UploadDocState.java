/*
 * Numbers document upload states from 1 to 10. Values 1 to 6 follow a plain upload from not
 * uploaded through paused, ready and uploading to failed or done. Values 7 to 10 track a covering
 * pass: in progress, succeeded, failed and stopped.
 */
package com.zalrerex.cloudlivepublish.consts;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 文件上传状态
 */
@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class UploadDocState {
    public static final int UN_UPLOAD = 1;           //未上传
    public static final int STOP_UPLOAD = 2;         //已暂停
    public static final int WAITING_UPLOAD = 3;      //ready, 准备中
    public static final int UPLOADING = 4;           //正在上传
    public static final int FAIL_UPLOAD = 5;         //上传失败
    public static final int SUCCESS_UPLOAD = 6;      //上传完成
    public static final int COVERING = 7;            //覆盖中
    public static final int SUCCESS_COVER = 8;       //覆盖成功
    public static final int FAIL_COVER = 9;          //覆盖失败
    public static final int STOP_COVER = 10;         //停止覆盖
}
