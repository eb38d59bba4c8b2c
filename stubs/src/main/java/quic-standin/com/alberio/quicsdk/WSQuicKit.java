// Stand-in for the QUIC kit's entry point (com.alberio.quicsdk.WSQuicKit; the tree's copy stays out of
// the build: it extends the MUF kit framework, whose engine, JNI parts and authorisation server are
// not here). The kit is registered, but its authorisation always refuses, so the QUIC proxy stays
// off: a refused kit sends no message, and the live stream is pushed without the proxy.
// It sits outside its package's folder on purpose: the pom's exclude line for the tree's copy
// (com/alberio/quicsdk/WSQuicKit.java) would match this file too.
package com.alberio.quicsdk;

import android.content.Context;

import com.alberio.quicsdk.msg.send.QuicKitMsg;

public class WSQuicKit {
    public static final int RESULT_VALID_FAILED = -1;
    private static WSQuicKit kit;

    private WSQuicKit() {
    }

    public static void registKit(Context context) {
        if (kit == null) {
            kit = new WSQuicKit();
        }
    }

    public static WSQuicKit getKit() {
        return kit;
    }

    /** Returns -1: not authorised, nothing is sent. */
    public int sendkitMsg(QuicKitMsg msg) {
        return RESULT_VALID_FAILED;
    }

    public void setAppKey(Context context, String authId, String authorization, ValidListener validListener) {
        if (validListener != null) {
            validListener.onError(RESULT_VALID_FAILED, "authorisation refused");
        }
    }
}
