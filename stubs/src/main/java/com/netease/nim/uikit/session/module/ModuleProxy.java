// Stand-in for the NIM UIKit: what the chat screen's parts call back into (sending a message).
package com.netease.nim.uikit.session.module;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface ModuleProxy {
    /** @return false if the message was held back (not allowed to be sent now) */
    boolean sendMessage(IMMessage message);
}
