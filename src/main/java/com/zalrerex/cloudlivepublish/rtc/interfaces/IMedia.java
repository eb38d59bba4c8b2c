package com.zalrerex.cloudlivepublish.rtc.interfaces;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 发布者可以控制rtc参与者拉流开关
 */
@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public interface IMedia {
    /**
     * 关闭rtc参与者音频
     * @param commId rtc参与者userId
     * @param callback
     */
    void closeAudio(int commId, Callback<String> callback);

    /**
     * 打开rtc参与者音频
     * @param commId rtc参与者userId
     * @param callback
     */
    void openAudio(int commId, Callback<String> callback);

    /**
     * 打开rtc参与者视频
     * @param commId rtc参与者userId
     * @param callback
     */
    void openVideo(int commId, Callback<String> callback);

    /**
     * 关闭rtc参与者视频
     * @param commId rtc参与者
     * @param callback
     */
    void closeVideo(int commId, Callback<String> callback);
}
