/*
 * Process-wide mutable settings; MediaUrlValidator reads appId and appSecret from here on every
 * validate call, so they must be set before validating.
 */
package com.zalrerex.media.player.settings;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public class PlayerSettings {
    public static String appId = "";
    // 追加在签名串末尾
    public static String appSecret = "";
    public static String accessToken = "";
    public static boolean loggingEnabled = false;
    public static int logLevel = 0;
    public static String version = "0";
}
