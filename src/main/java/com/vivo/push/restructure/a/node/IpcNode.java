/*
 * First node of the chain; its handle always succeeds, and its reported cost is the gap between
 * the message's creation time and this node's construction, both read on the boot-relative elapsed
 * clock.
 */
package com.vivo.push.restructure.a.node;

import android.os.SystemClock;

import com.vivo.push.restructure.message.ReceivedMessage;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("dd099b430a96f7d94536942e17e25bc6-pushOpenClient_v4.0.6.0_506_202c3ff_release")
final class IpcNode extends MessageNode<ReceivedMessage> {
    private long ipcCost = 0L;

    @Override
    protected final int handle(ReceivedMessage message) {
        return 0;
    }

    public IpcNode(ReceivedMessage message, ChainListener chainListener) {
        super("IPCNode", message, chainListener);
        long elapsedRealtime = SystemClock.elapsedRealtime();
        long elapsedRealtime_Create = message.getCreateElapsedRealtime();
        // The gap stays 0 without a creation time or when the clock has not passed it; created at
        // 1000 ms and built at 1250 ms gives 250.
        if (elapsedRealtime_Create > 0 && elapsedRealtime > elapsedRealtime_Create) {
            ipcCost = elapsedRealtime - elapsedRealtime_Create;
        }
    }

    @Override
    public final synchronized String toJsonString() {
        // Overwrites the handle duration that process stored, so the report shows the gap instead.
        setCost(ipcCost);
        return super.toJsonString();
    }
}
