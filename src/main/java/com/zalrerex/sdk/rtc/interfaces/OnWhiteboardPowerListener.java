/*
 * Reports whiteboard drawing being enabled or disabled for the user identified by uid.
 */
package com.zalrerex.sdk.rtc.interfaces;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public interface OnWhiteboardPowerListener {
    void onDrawEnable(int uid);

    void onDrawDisable(int uid);
}
