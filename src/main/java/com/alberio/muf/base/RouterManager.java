/*
 * Maps route URLs to RouteTarget objects through a single shared instance, where each URL is a
 * fixed prefix plus a kit's simple class name. Kits are registered with addRouter, and getRouter
 * and hasRouter rebuild the same URL from a simple name. A target is therefore found only when the
 * name exactly matches a registered kit's simple name.
 */
package com.alberio.muf.base;

import android.support.annotation.NonNull;

import com.alberio.muf.MUFKit;
import com.alberio.muf.log2.MufLog;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

@ModuleAnnotation("f8f3206b5def563c0478c243b365fb0d-classes")
final class RouterManager {

    /**
     * Volatile for the double-checked locking in getInstance.
     */
    private static volatile RouterManager instance;

    static RouterManager getInstance() {
        if (instance == null) {
            synchronized (RouterManager.class) {
                if (instance == null)
                    instance = new RouterManager();
            }
        }
        return instance;
    }

    // 路由表
    private volatile ConcurrentMap<String, RouteTarget> routers = new ConcurrentHashMap<>();

    private RouterManager() {
    }

    /**
     * 添加路由信息
     *
     * @param kit kit
     */
    synchronized void addRouter(MUFKit kit) {
        if (kit == null) {
            MufLog.logError("addRouterMap error, kit is null");
            return;
        }

        String kitName = kit.getClass().getSimpleName();
        String url = "wrouter.muf." + kitName;

        if (routers == null) {
            MufLog.logError("addRouterMap error, routerMap uninitialized");
            return;
        }

        // 存在，不进行覆盖
        if (routers.containsKey(url)) {
            MufLog.logError("addRouterMap error, routerMap containsKey url " + kitName);
            return;
        }

        routers.put(url, RouteTarget.create(kit.getClass(), url));
    }

    /**
     * init MessageSender
     *
     * @param sourcePath kitClass's simpleName
     * @param targetPath kitClass's simpleName
     * @return MessageSender
     */
    MessageSender getRouter(@NonNull String sourcePath, @NonNull String targetPath) {
        String url = "wrouter.muf." + targetPath;
        if (routers.containsKey(url))
            return new MessageSender(sourcePath, url, routers.get(url));
        // An unknown target still yields a sender. Its send reports an error to the callback, if
        // one is set, instead of throwing.
        return new MessageSender(sourcePath, url, null);
    }

    /**
     * judge has router or not
     * @param kitName kit class's simple name
     * @return has router or not
     */
    boolean hasRouter(@NonNull String kitName) {
        String url = "wrouter.muf." + kitName;
        return routers.containsKey(url);
    }

    void clear() {
    }
}
