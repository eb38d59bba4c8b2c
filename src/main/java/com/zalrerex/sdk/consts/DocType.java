package com.zalrerex.sdk.consts;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 课件类型
 */
@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public class DocType {

    // mp4
    public static final int MP4 = 4;
    // mp3
    public static final int MP3 = 5;

}
