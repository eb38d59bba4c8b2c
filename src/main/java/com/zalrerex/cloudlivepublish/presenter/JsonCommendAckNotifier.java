/*
 * A Runnable that calls the ack's callback with the first reply argument. JsonCommendAck queues it
 * only when the callback is non-null and args is not empty.
 */
package com.zalrerex.cloudlivepublish.presenter;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("98e3cba6eba16deac4df4b37380d5639-tfcloudlivesdk")
class JsonCommendAckNotifier implements Runnable{
    private JsonCommendAck parent;
    private Object[] args;

    JsonCommendAckNotifier(JsonCommendAck parent, Object[] args)
    {
        this.parent = parent;
        this.args = args;
    }

    @Override
    public void run(){
        parent.callback.onSuccess(args[0]);
    }

}
