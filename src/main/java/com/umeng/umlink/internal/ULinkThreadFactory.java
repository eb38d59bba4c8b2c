/*
 * Creates the executor's worker threads, naming them u-link_1, u-link_2 and so on.
 */
package com.umeng.umlink.internal;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

@ModuleAnnotation("371e68c562ffed01b91f87f7d4a20953-classes")
public final class ULinkThreadFactory implements ThreadFactory {
    @Override
    public final Thread newThread(Runnable runnable) {
        StringBuilder sb = new StringBuilder();
        sb.append("u-link_");
        sb.append(threadCount.incrementAndGet());
        return new Thread(runnable, sb.toString());
    }
    /**
     * Atomic so concurrent thread requests still get distinct numbers; counting starts at 0 per
     * factory instance.
     */
    public final AtomicInteger threadCount = new AtomicInteger();

}
