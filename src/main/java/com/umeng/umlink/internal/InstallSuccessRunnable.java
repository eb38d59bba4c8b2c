/*
 * Delivers install parameters from LinkManager's local cache to the fetcher's listener without a
 * network request; the Pair holds the parameter map first and the wake-up URI second.
 */
package com.umeng.umlink.internal;

import android.net.Uri;
import android.util.Pair;

import com.umeng.umlink.UMLinkListener;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;

// InstallParamsFetcher onInstall with cached params
@ModuleAnnotation("371e68c562ffed01b91f87f7d4a20953-classes")
public final class InstallSuccessRunnable implements Runnable {
    public final InstallParamsFetcher fetcher;
    public final Pair installPair;

    public InstallSuccessRunnable(InstallParamsFetcher fetcher, Pair installPair) {
        this.fetcher = fetcher;
        this.installPair = installPair;
    }

    @Override
    public final void run() {
        try {
            UMLinkListener listener = this.fetcher.listener;
            Pair installPair = this.installPair;
            // If the pair holds other types, the casts throw, the catch prints it, and onInstall
            // is never called.
            listener.onInstall((HashMap) installPair.first, (Uri) installPair.second);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }
}
