/*
 * Keeps at most one pending crash log in shared preferences and later uploads it to the server's
 * monitoring method. saveCrashLog overwrites any earlier log under the same key. uploadCrashLog
 * sends the log together with system version and device brand and model. The log is removed only
 * after the server reply has been unwrapped, so a failed upload leaves it for the next call.
 */
package cn.sylarel.merchants.lib.base.manager.impl;

import android.os.Build;
import android.text.TextUtils;

import cn.sylarel.android.utils.PreferencesUtils;
import cn.sylarel.merchants.lib.base.BaseApplication;
import cn.sylarel.merchants.lib.base.http.ApiService;
import cn.sylarel.merchants.lib.base.http.BaseSubscriber;
import cn.sylarel.merchants.lib.base.http.HttpClientManager;
import cn.sylarel.merchants.lib.base.http.HttpResultFunc;
import cn.sylarel.merchants.lib.base.http.ParamsManager;
import cn.sylarel.merchants.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.lib.base.manager.intf.CrashService;
import cn.sylarel.merchants.lib.base.utils.SharedPreferencesKeys;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("lib.base")
public class CrashServiceImpl implements CrashService, SharedPreferencesKeys {
    @Override
    public void saveCrashLog(String crashLog) {
        PreferencesUtils.putString(BaseApplication.getContext(), "CRASH_LOG", crashLog);
    }

    @Override
    public void uploadCrashLog() {
        String crashLog = PreferencesUtils.getString(BaseApplication.getContext(), "CRASH_LOG");
        // A missing or empty log means there is nothing to send and no request is made.
        if (!TextUtils.isEmpty(crashLog)) {
            Map<String, Object> params = new HashMap<>();
            params.put("eventType", "app_android");
            params.put("systemVerson", Build.VERSION.RELEASE);
            // Brand and model are joined with two spaces, for example "Acme  X1".
            params.put("mobileBrand", Build.BRAND + "  " + Build.MODEL);
            params.put("excepMsg", crashLog);
            Map<String, Object> newParams = ParamsManager.composeParams("mtop.monitor.addWarn", params);
            HttpClientManager.getInstance().getApiService(ApiService.class).addCrashLog(newParams)
                    .compose(SchedulersCompat.applyIoSchedulers())
                    .flatMap(new HttpResultFunc<>())
                    .subscribe(new BaseSubscriber<Object>() {
                        @Override
                        public void onNext(Object o) {
                            // Reached only after HttpResultFunc accepts the response; on an error
                            // the stored log stays in place for a later retry.
                            PreferencesUtils.remove(BaseApplication.getContext(), "CRASH_LOG");
                        }
                    });
        }
    }
}
