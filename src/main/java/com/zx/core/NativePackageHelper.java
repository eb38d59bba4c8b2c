/*
 * Declares native entry points: one takes a Context and returns a string, and the others return
 * PackageInfo from a name or numeric arguments plus flags. The static fields hold shared state for
 * these routines. The package name starts empty and is volatile, so writes are seen across
 * threads. The SDK level starts at Integer.MIN_VALUE, and the reflective methods and cached object
 * start null.
 */
package com.zx.core;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.zx.module.annotation.Java2C;

import java.lang.reflect.Method;

@ModuleAnnotation("767ae2aabb346f3300186c3ba2707b0a-classes")
public class NativePackageHelper {
    public static volatile String packageName = "";
    public static int sdkLevel = Integer.MIN_VALUE;
    public static Method setMethod;
    public static Method getMethod;
    public static Object cachedObject;

    @Java2C.Method2C
    public static native void b();

    @Java2C.Method2C
    public static native String a(Context context);

    @Java2C.Method2C
    private static native PackageInfo a(String str, int i) throws PackageManager.NameNotFoundException;

    @Java2C.Method2C
    private static native int a();

    @Java2C.Method2C
    private static native PackageInfo b(String str, int i);

    @Java2C.Method2C
    private static native PackageInfo a(int i, int i2);

    @Java2C.Method2C
    private static native PackageInfo a(String str, int i, int i2);
}
