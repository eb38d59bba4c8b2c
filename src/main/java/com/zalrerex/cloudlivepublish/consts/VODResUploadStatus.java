/*
 * Orders a video resource's states from 0 to 9: live in progress, then transcoding from not
 * transcoded to transcoded, then uploading from not uploaded through paused, waiting and uploading
 * to failed or succeeded. Similar names carry different numbers than in UploadDocState, for
 * example UN_UPLOAD is 4 here but 1 there.
 */
package com.zalrerex.cloudlivepublish.consts;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 视频资源上传状态
 */
@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public class VODResUploadStatus {

    public static final int LIVEING = 0;            //直播进行中
    public static final int UN_COMPRESS = 1;          //未转码
    public static final int COMPRESSING = 2;         //转码中
    public static final int SUCCESS_COMPRESS = 3;     //转码成功
    public static final int UN_UPLOAD = 4;           //未上传
    public static final int PAUSE_UPLOAD = 5;        //暂停上传
    public static final int WAITING_UPLOAD = 6;      //等待上传
    public static final int UPLOADING = 7;           //上传中
    public static final int FAIL_UPLOAD = 8;         //上传失败
    public static final int SUCCESS_UPLOAD = 9;      //上传成功
}
