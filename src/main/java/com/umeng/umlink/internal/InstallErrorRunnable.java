/*
 * Delivers an error message to an InstallParamsFetcher listener's onError on the main thread; the
 * fetcher posts it when a match request comes too soon after the previous one.
 */
package com.umeng.umlink.internal;

import com.alberio.muf.plugin.ModuleAnnotation;

// InstallParamsFetcher onError
@ModuleAnnotation("371e68c562ffed01b91f87f7d4a20953-classes")
public final class InstallErrorRunnable implements Runnable {
    public final String message;
    public final InstallParamsFetcher fetcher;

    public InstallErrorRunnable(InstallParamsFetcher fetcher, String message) {
        this.fetcher = fetcher;
        this.message = message;
    }

    @Override
    public final void run() {
        try {
            this.fetcher.listener.onError(this.message);
        } catch (Throwable th) {
            th.printStackTrace();
        }
    }

}
