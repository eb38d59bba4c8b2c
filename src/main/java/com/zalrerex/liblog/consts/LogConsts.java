/*
 * Shared static values for the logging module. The non-final fields are mutable globals that any
 * code can reassign at runtime.
 */
package com.zalrerex.liblog.consts;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("5bf86093a2f57de47bf4448c751978bf-liblog")
public class LogConsts {

    /**
     * Stays null until some code assigns it.
     */
    public static String localDiskPath;
    public static String URL = "https://log.logsdk.example/stats/app.html";
    public static String appVersion = "";
    public static String uuid = "";
    public static String packageName = "";
    public static final int CHANNEL = 101;
    public static final String CRASH_PREFIX = "talk_fun_crash_prefix";
    public static final String VERSION = "1.3.7.20201027";
}
