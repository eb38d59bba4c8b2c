/*
 * Defines the three apply-status codes and maps a server string onto them: null or empty gives
 * NO_APPLY, "allow" gives ALLOW, and any other text gives APPLYING.
 */
package com.zalrerex.sdk.rtc.consts;

import android.text.TextUtils;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 申请状态枚举
 */
@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public class ApplyStatus {

    //  未申请上台
    public static final int NO_APPLY = 0;

    //  申请上台中
    public static final int APPLYING = 1;

    //  已允许上台
    public static final int ALLOW = 2;

    public static int parse(String value) {
        if (TextUtils.isEmpty(value)) {
            return NO_APPLY;
        }

        return "allow".equals(value) ? ALLOW : APPLYING;
    }
}
