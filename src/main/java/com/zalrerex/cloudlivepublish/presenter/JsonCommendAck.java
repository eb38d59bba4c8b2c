/*
 * A Socket.IO acknowledgement that passes the first argument of the server's reply to a Callback's
 * onSuccess on the main thread, through JsonCommendAckNotifier.
 */
package com.zalrerex.cloudlivepublish.presenter;

import com.zalrerex.cloudlivepublish.interfaces.Callback;
import com.zalrerex.common.utils.HandlerUtils;
import com.alberio.muf.plugin.ModuleAnnotation;

import io.socket.client.Ack;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
class JsonCommendAck implements Ack{
    final Callback callback;

    JsonCommendAck(MemberCommendSendManager manager, Callback callback){
        this.callback = callback;
    }

    @Override
    public void call(final Object... args){
        if (this.callback == null) {
            return;
        } else {
            // An ack with no arguments is dropped, so the callback never hears of it and the
            // notifier's args[0] always exists.
            if (args == null || args.length == 0) {
                return;
            }

            HandlerUtils.runOnUiThread(new JsonCommendAckNotifier(this, args));
        }

    }
}
