/*
 * Plain public-field record of a uid, its volume and a totalVolume, with no logic of its own.
 */
package com.zalrerex.sdk.rtc.entity;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public class AudioVolumeEntity {
    public int uid;
    public int volume;

    /**
     * 音量总和
     */
    public int totalVolume;
}
