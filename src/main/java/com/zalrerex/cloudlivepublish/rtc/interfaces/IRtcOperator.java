/*
 * Publisher-side RTC controls, implemented by RtcOperatorImpl: start or end the RTC session and
 * invite a user up or kick them off, with each result delivered to a Callback<String>.
 */
package com.zalrerex.cloudlivepublish.rtc.interfaces;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public interface IRtcOperator {
    /**
     * 结束rtc
     */
    void closeRtc(Callback<String> callback);

    /**
     * 开起rtc
     */
    void openRtc(Callback<String> callback);

    /**
     * 请用户加入rtc发言
     * @param commId 用户id
     */

    void up(int commId, Callback<String> callback);

    /**
     * 踢用户下麦
     * @param commId 用户id
     */
    void kick(int commId, Callback<String> callback);
}
