/*
 * Crash-log facade: the eager singleton builds one CrashServiceImpl in its constructor and
 * forwards both save and upload calls to it. How logs are stored and when they are uploaded is
 * decided entirely inside that service.
 */
package cn.sylarel.merchants.lib.base.manager;

import cn.sylarel.merchants.lib.base.manager.impl.CrashServiceImpl;
import cn.sylarel.merchants.lib.base.manager.intf.CrashService;
import cn.sylarel.merchants.lib.base.utils.SharedPreferencesKeys;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("lib.base")
public class CrashManager implements SharedPreferencesKeys {

    private static CrashManager sInstance = new CrashManager();

    private CrashService mCrashService;

    private CrashManager() {
        mCrashService = new CrashServiceImpl();
    }

    public static CrashManager getInstance() {
        return sInstance;
    }

    /**
     * Pure delegation; saveCrashLog and uploadCrashLog need no set-up call first, since the
     * service exists from construction.
     */
    public void saveCrashLog(String log) {
        mCrashService.saveCrashLog(log);
    }

    public void uploadCrashLog() {
        mCrashService.uploadCrashLog();
    }

}
