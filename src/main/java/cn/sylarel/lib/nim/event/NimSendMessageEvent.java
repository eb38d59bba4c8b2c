/*
 * Holds the IMMessage being sent so it can be passed around as an event; the message is set when
 * the event is built and can be read or replaced later through the getter and setter.
 */
package cn.sylarel.lib.nim.event;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Nim 发送消息事件
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class NimSendMessageEvent {

    /**
     * 发送的IMMessage
     */
    private IMMessage imMessage;

    public NimSendMessageEvent(IMMessage imMessage) {
        this.imMessage = imMessage;
    }

    public IMMessage getImMessage() {
        return imMessage;
    }

    public void setImMessage(IMMessage imMessage) {
        this.imMessage = imMessage;
    }
}
