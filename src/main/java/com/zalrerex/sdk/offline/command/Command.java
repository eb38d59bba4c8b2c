/*
 * Single entry point for offline commands: takes an OfflineRequest and returns an OfflineResponse,
 * which may be null.
 */
package com.zalrerex.sdk.offline.command;

import com.zalrerex.sdk.offline.mode.OfflineRequest;
import com.zalrerex.sdk.offline.mode.OfflineResponse;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("57878de77ed24ceb82d8427aff761bd8-ZalreRexSDK")
public interface Command {

    OfflineResponse execute(OfflineRequest request);

}
