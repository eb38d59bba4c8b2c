// Stand-in for the vivo push SDK's PushClient (com.vivo.push, not served by any registry). There
// is no vivo push service on this device: push is not supported, requests fail, no reg id.
package com.vivo.push;

import android.content.Context;

public class PushClient {

    public static final int STATE_NOT_SUPPORTED = 101;

    private static PushClient sInstance;

    public static synchronized PushClient getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PushClient();
        }
        return sInstance;
    }

    public boolean isSupport() {
        return false;
    }

    public void initialize() {
    }

    public void turnOnPush(IPushActionListener listener) {
        fail(listener);
    }

    public void unBindAlias(String alias, IPushActionListener listener) {
        fail(listener);
    }

    public void delTopic(String topic, IPushActionListener listener) {
        fail(listener);
    }

    public String getRegId() {
        return null;
    }

    private static void fail(IPushActionListener listener) {
        if (listener != null) {
            listener.onStateChanged(STATE_NOT_SUPPORTED);
        }
    }
}
