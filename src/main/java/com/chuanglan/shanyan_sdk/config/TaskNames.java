/*
 * Collects two runtime switches and the fixed names of the SDK's task and logger components. Each
 * name is a final literal ending in ShanYanTask or ShanYanLogger.
 */
package com.chuanglan.shanyan_sdk.config;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 任务名称常量类
 * 定义 SDK 中各类任务名称
 */
@ModuleAnnotation("33a32a89cd253f7ab8eccfa69808aa05-classes")
public class TaskNames {
    /**
     * Both flags start false and are plain public statics, so they stay off until some other code
     * assigns them.
     */
    public static boolean enabled = false;

    public static boolean debugEnabled = false;

    // 异常任务名称
    public static final String exceptionTaskName = "ExceptionShanYanTask";
    // Activity 生命周期任务名称
    public static final String activityLifecycleTaskName = "ActivityLifecycleShanYanTask";
    // 流程日志名称
    public static final String processLoggerName = "ProcessShanYanLogger";
    // 网络日志名称
    public static final String networkLoggerName = "NetworkShanYanLogger";
    // 权限检查任务名称
    public static final String checkPermissionTaskName = "CheckPermissionShanYanTask";
    // 认证可用性检查任务名称
    public static final String checkAuthEnableTaskName = "CheckAuthEnableShanYanTask";
    // 预取 DNS 任务名称
    public static final String preFetchDnsTaskName = "PreFetchDnsShanYanTask";
    // 日志信息任务名称
    public static final String logInfoTaskName = "LogInfoShanYanTask";
    // UI 任务名称
    public static final String uiTaskName = "UIShanYanTask";
}
