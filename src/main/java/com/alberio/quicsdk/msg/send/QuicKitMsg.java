/*
 * Contract for outgoing kit messages; every implementation shown returns Gson JSON from toKitMsg.
 */
package com.alberio.quicsdk.msg.send;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("f8f3206b5def563c0478c243b365fb0d-classes")
public interface QuicKitMsg {
    String toKitMsg();
}
