/*
 * Keeps the application context and a base cache directory, both stored by init. From them it
 * builds the log, kit, crash and files-directory paths, collapsing doubled slashes with
 * replaceAll.
 */
package com.alberio.muf.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;

import java.io.File;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("f8f3206b5def563c0478c243b365fb0d-classes")
public class LogPaths {

	private static String externalCacheDir;

	@SuppressLint("StaticFieldLeak")
	private static Context appContext;
	
	/**
	 * Must run before any getter. Until then both fields are null: getFilesDir throws, and the
	 * cache-based getters return strings that start with "null/", e.g. "null/log/".
	 */
	public static void init(@NonNull Context context) {
        LogPaths.appContext = context.getApplicationContext();
        // getExternalCacheDir returns null when external storage is unavailable, and the internal
        // cache directory is then used instead.
        File cacheDir = appContext.getExternalCacheDir();
        if (cacheDir == null) {
            cacheDir = appContext.getCacheDir();
        }
        externalCacheDir = cacheDir.getAbsolutePath().replaceAll("//", "/");
    }
	
	private static String getFilesDirPath() {
        return appContext.getFilesDir().getAbsolutePath().replaceAll("//", "/");
	}
	
	private static String getExternalCachePath() {
		return externalCacheDir;
	}

	public static String getLogDir(){
		// If the base ends in a slash, replaceAll repairs the join: "/c/" + "/log/" gives
		// "/c//log/", which becomes "/c/log/".
		return (getExternalCachePath() + "/log/").replaceAll("//", "/");
	}
	public static String getKitDir(){
		return (getExternalCachePath() + "/kit/").replaceAll("//", "/");
	}

	public static Context getApplicationContext() {
		return appContext;
	}

	public static String getCrashDir() {
        return (getExternalCachePath() + "/crash/").replaceAll("//", "/");
    }

	public static String getFilesDirWithSeparator(){
		// Appending "//" and then collapsing leaves exactly one trailing slash, e.g. "/data/files"
		// becomes "/data/files/".
		return (getFilesDirPath() + "//").replaceAll("//", "/");
	}
	public static String getFilesDir(){
		return getFilesDirPath();
	}

}
