package com.zalrerex.sdk.consts;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 课堂显示模式取值
 */
@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public class LivePageModeConsts {
    //课件模式
    public static final int COURSE_WARE_MODE = 0;
    //讲师模式 1 讲师模式下是视频铺满显示 板书模式 笔迹（所有版本） 文档单向同步
    public static final int SPEAKER_MODE = 1;
    //画廊模式 2 画廊模式下 课件变成较小画面（仅移动版）
    public static final int GALLERY_MODE = 2;
    //混合模式 3 在speaker模式下，文档双向同步
    public static final int MIX_MODE = 3;
}
