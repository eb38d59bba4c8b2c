/*
 * Hands the parsed install parameters and tagged wake-up URI from a successful match reply to the
 * fetcher's listener via onInstall, after being posted to the main handler.
 */
package com.umeng.umlink.internal;

import android.net.Uri;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;

// InstallParamsFetcher onInstall
@ModuleAnnotation("371e68c562ffed01b91f87f7d4a20953-classes")
public final class InstallResultRunnable implements Runnable {
    public final HashMap params;
    public final InstallParamsFetcher fetcher;
    /**
     * Uri.EMPTY when the reply had no data or an empty wake-up URL.
     */
    public final Uri uri;

    public InstallResultRunnable(InstallParamsFetcher fetcher, HashMap params, Uri uri) {
        this.fetcher = fetcher;
        this.params = params;
        this.uri = uri;
    }

    @Override
    public final void run() {
        try {
            this.fetcher.listener.onInstall(this.params, this.uri);
        } catch (Throwable th) {
            // Listener exceptions are printed, not rethrown.
            th.printStackTrace();
        }
    }

}
