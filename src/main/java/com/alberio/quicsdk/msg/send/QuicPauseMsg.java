/*
 * Pause command: toKitMsg serializes this object, whose only field pause defaults to true, inside
 * a QuicKitMsgContainer as pretty-printed JSON.
 */
package com.alberio.quicsdk.msg.send;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.alberio.quicsdk.msg.QuicKitMsgContainer;

@ModuleAnnotation("f8f3206b5def563c0478c243b365fb0d-classes")
public class QuicPauseMsg implements QuicKitMsg{

    public boolean pause = true;
    @Override
    public String toKitMsg() {
        Gson gson = new GsonBuilder().setPrettyPrinting().create();
        return gson.toJson(new QuicKitMsgContainer(this));
    }
}
