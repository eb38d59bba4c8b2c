/*
 * Holds one crash log text in preferences and uploads it to the server as a monitor warning.
 * saveCrashLog overwrites the previous entry, so only the latest log waits for upload.
 * uploadCrashLog sends the text with the OS version and device brand and model. It deletes the
 * stored log only when the request delivers a value, so a failed upload keeps the log for the next
 * call.
 */
package cn.sylarel.lib.base.manager.impl;

import android.os.Build;
import android.text.TextUtils;

import cn.sylarel.lib.base.BaseApplication;
import cn.sylarel.lib.base.http.ApiService;
import cn.sylarel.lib.base.http.BaseSubscriber;
import cn.sylarel.lib.base.http.HttpClientManager;
import cn.sylarel.lib.base.http.HttpResultFunc;
import cn.sylarel.lib.base.http.ParamsManager;
import cn.sylarel.lib.base.http.SchedulersCompat;
import cn.sylarel.lib.base.manager.intf.CrashService;
import cn.sylarel.lib.base.model.response.HttpResult;
import cn.sylarel.lib.base.utils.PreferencesUtils;
import cn.sylarel.lib.base.utils.SharedPreferencesKeys;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class CrashServiceImpl implements CrashService, SharedPreferencesKeys {

    @Override
    public void saveCrashLog(String logContent) {
        // Overwrites any log not yet uploaded under the single "CRASH_LOG" key.
        PreferencesUtils.putString(BaseApplication.getContext(), "CRASH_LOG", logContent);
    }

    @Override
    public void uploadCrashLog() {
        String logContent = PreferencesUtils.getString(BaseApplication.getContext(), "CRASH_LOG");
        // A missing or empty log means no request is made.
        if (!TextUtils.isEmpty(logContent)) {
            Map<String, Object> param = new HashMap<>();
            param.put("eventType", "app_android");
            param.put("systemVerson", Build.VERSION.RELEASE);
            // Brand and model are joined by two spaces here, unlike the device field sent by
            // AccountServiceImpl.
            param.put("mobileBrand", Build.BRAND + "  " + Build.MODEL);
            param.put("excepMsg", logContent);
            Map<String, Object> addCrashParams = ParamsManager.composeParams("mtop.monitor.addWarn", param);
            // Schedulers are applied first, then HttpResultFunc turns the HttpResult into a plain
            // value, so onNext runs only when a value comes through.
            HttpClientManager.getInstance().getApiService(ApiService.class).addCrashLog(addCrashParams)
                    .compose(SchedulersCompat.<HttpResult<Object>>applyIoSchedulers())
                    .flatMap(new HttpResultFunc<Object>())
                    .subscribe(new BaseSubscriber<Object>() {
                        @Override
                        public void onNext(Object result) {
                            // The log is cleared only on a delivered result; on an error the
                            // stored text stays for a later upload.
                            PreferencesUtils.remove(BaseApplication.getContext(), "CRASH_LOG");
                        }
                    });
        }
    }
}
