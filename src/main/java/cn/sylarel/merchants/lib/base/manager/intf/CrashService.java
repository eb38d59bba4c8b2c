/*
 * Declares a lib.base contract to save a crash log string and upload crash logs.
 */
package cn.sylarel.merchants.lib.base.manager.intf;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("lib.base")
public interface CrashService {
    void uploadCrashLog();

    void saveCrashLog(String crashLog);
}
