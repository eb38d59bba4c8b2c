/*
 * Media control contract for an object of type T: open and close video and audio with a
 * Callback<T> result, plus playback volume adjustment.
 */
package com.zalrerex.sdk.rtc.interfaces;

import com.zalrerex.sdk.event.Callback;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 有媒体权限对象操作的接口
 */

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public interface MultiMediable<T> {

    void openVideo(Callback<T> listener);
    void closeVideo(Callback<T> listener);

    void openAudio(Callback<T> listener);
    void closeAudio(Callback<T> listener);

    void adjustPlaybackSignalVolume(int volume);
}
