/*
 * Declares crash log handling: saving one message string and uploading the crash log.
 */
package cn.sylarel.lib.base.manager.intf;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 崩溃管理类
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public interface CrashService {
    void uploadCrashLog();
    void saveCrashLog(String msg);
}
