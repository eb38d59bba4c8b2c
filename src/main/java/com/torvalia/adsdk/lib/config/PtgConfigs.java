/*
 * Keeps configuration objects in a per-instance set and in a static set shared by every instance,
 * and finds them by class. getConfig searches the instance's own set first and falls back to the
 * shared set only when nothing local matches. The shared set is filled only through
 * addGlobalConfig, and each set is searched while holding that set's own lock.
 */
package com.torvalia.adsdk.lib.config;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * 对象配置管理类，提供对象配置的加入和查找功能
 */

@ModuleAnnotation("ptgcore")
public class PtgConfigs {
    private final Set<PtgConfig> configs = new HashSet<>();
    private static final Set<PtgConfig> globalConfigs = new HashSet<>();

    public PtgConfigs() {
    }

    public PtgConfigs(Collection<PtgConfig> initConfigs) {
        configs.addAll(initConfigs);
    }

    // 查找指定类的配置，先查找局部配置，如果没有找到在查找全局配置
    public <T extends PtgConfig> T getConfig(Class<T> configClass) {
        PtgConfig config = innerGetConfig(configClass);

        if (config == null) {
            config = getGlobalConfig(configClass);
        }

        return (T) config;
    }

    // 查找指定类的配置，只在局部配置中查找
    public <T extends PtgConfig> T innerGetConfig(Class<T> configClass) {
        synchronized (configs) {
            for (PtgConfig config : configs) {
                // Subclasses and implementers also match here, so when several configs fit, the
                // one returned depends on HashSet iteration order.
                if (configClass.isAssignableFrom(config.getClass())) {
                    return (T) config;
                }
            }
        }
        return null;
    }

    //查找指定类的全局配置
    public static <T extends PtgConfig> T getGlobalConfig(Class<T> configClass) {
        synchronized (globalConfigs) {
            for (PtgConfig config : globalConfigs) {
                // Unlike the local search, only an exact runtime class matches, so a subclass
                // instance stored globally is not found when a superclass is requested.
                if (config.getClass() == configClass) {
                    return (T) config;
                }
            }
        }
        return null;
    }

    // 加入全局配置，全局配置是向所有Config对象共享的
    public static void addGlobalConfig(PtgConfig... configs) {
        synchronized (globalConfigs) {
            // A null varargs array is ignored, and configs that are equal by equals/hashCode are
            // stored once.
            if (configs != null) {
                for (PtgConfig config : configs) {
                    globalConfigs.add(config);
                }
            }
        }
    }
}
