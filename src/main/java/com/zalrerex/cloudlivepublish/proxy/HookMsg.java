/*
 * Message for the QUIC kit that names a native library in its hook field, serialized as
 * pretty-printed JSON inside a QuicKitMsgContainer. ValidListenerImpl sends it once validation
 * completes.
 */
package com.zalrerex.cloudlivepublish.proxy;

import com.google.gson.GsonBuilder;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.alberio.quicsdk.msg.QuicKitMsgContainer;
import com.alberio.quicsdk.msg.send.QuicKitMsg;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
public final class HookMsg implements QuicKitMsg {
    public String hook = "libresrtmp.so";

    @Override
    public final String toKitMsg() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        return gsonBuilder.setPrettyPrinting().create().toJson(new QuicKitMsgContainer(this));
    }
}
