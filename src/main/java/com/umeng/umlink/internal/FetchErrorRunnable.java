/*
 * Delivers a failure message to an InstallParamsFetcher listener's onError; the fetcher posts it
 * to the main handler when the match request or its parsing fails.
 */
package com.umeng.umlink.internal;

import com.alberio.muf.plugin.ModuleAnnotation;

// InstallParamsFetcher onError
@ModuleAnnotation("371e68c562ffed01b91f87f7d4a20953-classes")
public final class FetchErrorRunnable implements Runnable {
    public final String message;
    public final InstallParamsFetcher fetcher;

    public FetchErrorRunnable(InstallParamsFetcher fetcher, String message) {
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
