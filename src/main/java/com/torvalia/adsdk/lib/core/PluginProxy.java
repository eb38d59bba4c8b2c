/*
 * Loads an APK at a given path as a plugin, pairing a DexClassLoader over its code with a
 * Resources built from its assets, and caches the result per path in a process-wide singleton. get
 * sets the storage directories on its first call, then returns the cached Plugin or builds a new
 * one. It is synchronized, so the cache map needs no other lock. A null result means the archive
 * could not be parsed or its assets could not be attached, and nothing is cached in either case.
 */
package com.torvalia.adsdk.lib.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;

import com.alberio.muf.plugin.ModuleAnnotation;

import dalvik.system.DexClassLoader;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

@ModuleAnnotation("ptgcore")
public class PluginProxy {
    private static final PluginProxy INSTANCE = new PluginProxy();
    private final HashMap<String, Plugin> mPackagesHolder;

    private String mNativeLibDir = null;
    private String dexOutputPath;
    private ClassLoader pluginLoader;

    private AtomicBoolean hasInit= new AtomicBoolean();
    private void init(Context context){
        // 确保该函数只执行一次
        if(hasInit.compareAndSet(false,true)){
            // Both directories come from the first Context passed to get; contexts passed in later
            // calls do not change them.
            mNativeLibDir = context.getDir("pluginlib",0).getAbsolutePath();
            dexOutputPath = context.getDir("dex",0).getAbsolutePath();
        }
    }

    public static PluginProxy getInstance() {
        return INSTANCE;
    }

    private PluginProxy() {
        mPackagesHolder = new HashMap<>();
    }

    public synchronized Plugin get(Context context, String apkPath) {
        init(context);

        // The cache is keyed by the exact path string, so a changed file at the same path is not
        // reloaded, and the same file under a different path string is loaded again.
        if (mPackagesHolder.containsKey(apkPath)) {
            return mPackagesHolder.get(apkPath);
        }

        // Parses the archive's manifest, including activities and services; null means the file
        // could not be read as a package.
        PackageInfo packageInfo = context.getPackageManager()
                .getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES);

        if (null == packageInfo) {
            return null;
        }

        // Optimized dex output and native libraries go to the app-private directories from init,
        // and the host class loader is the parent, so classes the host already has are resolved
        // through it first.
        DexClassLoader dexClassLoader = new DexClassLoader(apkPath, dexOutputPath, mNativeLibDir,
                context.getClassLoader());

        AssetManager assetManager = null;
        try {
            // The AssetManager constructor and addAssetPath are reached through reflection. If
            // that throws, the error is printed and null is returned, caching nothing.
            assetManager = AssetManager.class.newInstance();
            assetManager.getClass().getMethod("addAssetPath", String.class).invoke(assetManager, apkPath);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        // Reusing the host's display metrics and configuration gives plugin resources the same
        // density and locale as the host.
        final Resources hostResources = context.getResources();
        final Resources resource =
                new Resources(assetManager, hostResources.getDisplayMetrics(), hostResources.getConfiguration());

        Plugin plugin = new Plugin(dexClassLoader, resource, packageInfo);
        mPackagesHolder.put(apkPath, plugin);
        return plugin;
    }

    @ModuleAnnotation("ptgcore")
    public static class Plugin {
        public String packageName;
        public DexClassLoader classLoader;
        public AssetManager assetManager;
        public Resources resources;
        public PackageInfo packageInfo;

        public Plugin(DexClassLoader classLoader, Resources resources, PackageInfo packageInfo) {
            // The package name comes from the parsed PackageInfo and the asset manager from the
            // given Resources, so both match what get built.
            this.packageName = packageInfo.packageName;
            this.classLoader = classLoader;
            this.assetManager = resources.getAssets();
            this.resources = resources;
            this.packageInfo = packageInfo;
        }
    }

    // 生命周期管理
    @ModuleAnnotation("ptgcore")
    private interface Lifecycle {
        void onInit(Context context);
    }

    @ModuleAnnotation("ptgcore")
    public static class PluginObject {

    }

    @ModuleAnnotation("ptgcore")
    public static class PluginClass {

        public PluginObject createObject(Object... arugments) {
            return null;
        }

        public Object invokeMethod(String methodName, Object... arugments) {
            return null;
        }

        public PluginMethod getMethod(String methodName) {
            return null;
        }

        public PluginField getField(String fieldName) {
            return null;
        }

    }

    @ModuleAnnotation("ptgcore")
    private static class PluginMethod {
        public void invoke(Object... arugments) {

        }
    }

    @ModuleAnnotation("ptgcore")
    private static class PluginField {

    }
}
