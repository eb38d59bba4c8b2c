/*
 * Describes one routing destination: the kit class, its route path and a lazily built executor per
 * caller name. Each executor has one thread and an unbounded queue. Tasks from one caller to this
 * kit therefore run one at a time in submission order, while different callers run in parallel.
 */
package com.alberio.muf.base;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alberio.muf.MUFKit;
import com.alberio.muf.log2.MufLog;
import com.alberio.muf.plugin.ModuleAnnotation;
import com.alberio.muf.thread.NamedThreadFactory;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

@ModuleAnnotation("f8f3206b5def563c0478c243b365fb0d-classes")
class RouteTarget {
    private Class kitClass;
    private String path;
    /**
     * Keyed by caller name. Entries are never removed, so each caller keeps its pool for as long
     * as the target exists.
     */
    private ConcurrentMap<String, ExecutorService> threadPools;

    public static RouteTarget create(@NonNull Class<? extends MUFKit> clazz, @NonNull String path) {
        return new RouteTarget(clazz, path);
    }

    private RouteTarget(@NonNull Class<? extends MUFKit> clazz, @NonNull String path) {
        kitClass = clazz;
        this.path = path;
        threadPools = new ConcurrentHashMap<>();
    }

    public Class getKitClass() {
        return kitClass;
    }

    public String getPath() {
        return path;
    }

    /**
     * Synchronized so two threads asking for the same new caller cannot both create an executor.
     */
    public synchronized ExecutorService getThreadPool(@NonNull String kitName) {
        if (TextUtils.isEmpty(kitName)) {
            MufLog.logError("getThreadPool error, kitName is empty.");
            return null;
        }

        if (threadPools.containsKey(kitName)) {
            return threadPools.get(kitName);
        } else {
            // Threads are named from target and caller, so kit AKit called by BKit gets a factory
            // named "AKitToBKit".
            NamedThreadFactory namedThreadFactory = new NamedThreadFactory(kitClass.getSimpleName() + "To" + kitName);
            ExecutorService service = new ThreadPoolExecutor(1,
                    1,
                    0L,
                    TimeUnit.MILLISECONDS,
                    new LinkedBlockingQueue<Runnable>(),
                    namedThreadFactory);
            threadPools.put(kitName, service);
            return service;
        }
    }
}
