/*
 * Receives multimedia commands parsed by InterActionDispatcher: onApplicate opens an item, onPlay,
 * onPause and onSeek carry millisecond positions, and onStop ends playback.
 */
package com.zalrerex.sdk.presenter;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public interface IMultiMediaViewDispatcher {
    public void onApplicate(String url, int myTime, int type, String title);
    public void onStop();
    public void onSeek(int time);
    public void onPlay(String url, int time);
    public void onPause(int time);
}
