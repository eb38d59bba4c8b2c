/*
 * Compile-time constants for the whiteboard library: release build type, debugging off, and its
 * package name.
 */
package com.zalrerex.whiteboard;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("f4d82ed77f95a071241124c2cb144456-libwhiteboard")
public final class BuildInfo {
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.zalrerex.whiteboard";
}
