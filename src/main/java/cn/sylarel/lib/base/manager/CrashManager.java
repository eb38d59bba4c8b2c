/*
 * Eager singleton that hands saving and uploading of crash logs to a CrashServiceImpl built in its
 * private constructor. All storage and network work lives in that service; this class only
 * forwards the calls.
 */
package cn.sylarel.lib.base.manager;

import cn.sylarel.lib.base.manager.impl.CrashServiceImpl;
import cn.sylarel.lib.base.manager.intf.CrashService;
import cn.sylarel.lib.base.utils.SharedPreferencesKeys;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class CrashManager implements SharedPreferencesKeys {
    private CrashService mCrashService;

    public static CrashManager getInstance() {
        return sInstance;
    }

    private CrashManager() {
        mCrashService = new CrashServiceImpl();
    }

    /**
     * Declared after getInstance, but static initialisation still runs before any call can reach
     * it.
     */
    private static CrashManager sInstance = new CrashManager();

    public void saveCrashLog(String crashLog) {
        mCrashService.saveCrashLog(crashLog);
    }

    public void uploadCrashLog() {
        mCrashService.uploadCrashLog();
    }
}
