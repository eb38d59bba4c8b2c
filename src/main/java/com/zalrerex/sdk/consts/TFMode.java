/*
 * Enum of four session kinds: normal, mixed or RTC live, and normal playback.
 */
package com.zalrerex.sdk.consts;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public enum TFMode{
	/**
	 * 直播普通
	 */
	LIVE_NORMAL,
	/**
	 * 直播混合
	 */
	LIVE_MIX,
	/**
	 * 直播Rtc
	 */
	LIVE_RTC,
	/**
	 * 回放普通
	 */
	PLAYBACK_NORMAL
}
