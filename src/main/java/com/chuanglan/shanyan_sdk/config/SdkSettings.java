package com.chuanglan.shanyan_sdk.config;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * SDK 配置类
 * 管理 SDK 的全局配置项
 */
@ModuleAnnotation("33a32a89cd253f7ab8eccfa69808aa05-classes")
public class SdkSettings {
    /**
     * Neither field is final, so any class may reassign them at runtime.
     */
    public static int state = 1;
    public static int counter = 0;
    // 43200 秒，即 12 小时
    public static long cacheTimeout = 43200;
}
