/*
 * Lifecycle for a multimedia view: create its presenter from a Context, attach it to a ViewGroup
 * container, then stop playback or release the player.
 */
package com.zalrerex.sdk.presenter;

import android.content.Context;
import android.view.ViewGroup;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public interface IMultiMediaView {

    void createMultiMediaPresenter(Context context);
    void stopMultiMediaView();                     // 停止多媒体展示
    void releaseMultiMediaView();                  // 释放多媒体播放器
    void addMultiMediaViewContainer(ViewGroup container);  // 添加多媒体容器
}
