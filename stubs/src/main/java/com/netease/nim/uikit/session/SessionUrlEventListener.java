// Stand-in for the NIM UIKit: the app's handler of taps on a link inside a chat message.
package com.netease.nim.uikit.session;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface SessionUrlEventListener {
    void onUrlClick(String url, IMMessage message);
}
