/*
 * Registers the app with vivo push and reports its regId to the backend. initPushSDK initializes
 * and switches on the client and, when an id is already available, stores it in preferences and
 * posts it, which the receiver also does on a later regId callback. postVivoPushTokenInLogin
 * re-sends the stored id without waiting for a new one. The single instance has no fields, and the
 * only state is one preferences entry.
 */
package cn.sylarel.merchants.lib.base.push.vivo;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import cn.sylarel.android.utils.PackageUtils;
import cn.sylarel.android.utils.PreferencesUtils;
import cn.sylarel.merchants.lib.base.BaseApplication;
import cn.sylarel.merchants.lib.base.http.ApiService;
import cn.sylarel.merchants.lib.base.http.HttpClientManager;
import cn.sylarel.merchants.lib.base.http.HttpResultFunc;
import cn.sylarel.merchants.lib.base.http.ParamsManager;
import cn.sylarel.merchants.lib.base.http.SchedulersCompat;
import cn.sylarel.merchants.lib.base.manager.AccountManager;
import cn.sylarel.merchants.lib.base.push.IThirdPushSDK;

import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

@ModuleAnnotation("lib.base")
public class VivoPushBizManager implements IThirdPushSDK {

    /**
     * Preferences key shared by saveLocalVivoToken and getLocalVivoToken; changing it leaves any
     * id already stored unreachable.
     */
    private static final String SP_LOCAL_VIVO_PUSH_TOKEN = "SP_LOCAL_VIVO_PUSH_TOKEN";

    public static VivoPushBizManager getInstance() {
        return VivoPushBizHolder.INSTANCE;
    }

    /**
     * The JVM initializes this holder class once, on the first getInstance call, so the instance
     * is created lazily and every caller gets the same one without locking.
     */
    @ModuleAnnotation("lib.base")
    private static class VivoPushBizHolder {
        private static final VivoPushBizManager INSTANCE = new VivoPushBizManager();
    }

    @Override
    public void initPushSDK(Application application) {
        // When isSupport is false nothing below runs, so no id is initialized, saved or posted
        // from here.
        if (PushClient.getInstance(application).isSupport()) {
            PushClient.getInstance(application).initialize();
            PushClient.getInstance(application).turnOnPush(new IPushActionListener() {
                @Override
                public void onStateChanged(int state) {
                    Log.d("VivoPushBizManager", ": " + state);
                }
            });
            // An empty id skips both save and upload; in that case only the receiver's
            // onReceiveRegId path stores and posts an id.
            String token = PushClient.getInstance(application).getRegId();
            if (!TextUtils.isEmpty(token)) {
                saveLocalVivoToken(token);
                postVivoPushToken(token);
            }
        }
    }

    public void postVivoPushToken(String pushToken) {
        ApiService apiService = HttpClientManager.getInstance().getApiService();
        Map<String, Object> bizParams = new HashMap<>();
        // roleType is read from the current account on each call, so it follows whichever account
        // is active at posting time.
        bizParams.put("roleType", AccountManager.getInstance().getCurrentAccountType().getCode());
        bizParams.put("regId", pushToken);
        bizParams.put("systemVersion", Build.VERSION.RELEASE);
        bizParams.put("appVersion", PackageUtils.getVersionName(BaseApplication.getContext()));
        // The request is composed under the method name mtop.app.addOrUpdateVivoRegId and its
        // result passes through HttpResultFunc; every subscriber callback is empty, so nothing
        // here reacts to success or failure.
        apiService.postThirdPushToken(ParamsManager.composeParams("mtop.app.addOrUpdateVivoRegId",
                bizParams)).compose(SchedulersCompat.<Object>applyIoSchedulers())
                .flatMap(new HttpResultFunc<Object>())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Object s) {

                    }
                });
    }

    @Override
    public boolean isIgnoreGetuiNotification() {
        return false;
    }

    /**
     * Re-sends the last saved id; if none was ever saved, the empty-string default makes this a
     * no-op.
     */
    public void postVivoPushTokenInLogin() {
        String localToken = getLocalVivoToken();
        if (!TextUtils.isEmpty(localToken)) {
            postVivoPushToken(localToken);
        }
    }

    /**
     * Overwrites any earlier id under the shared key without checking the new value.
     */
    public void saveLocalVivoToken(String token) {
        PreferencesUtils.putString(BaseApplication.getContext(), SP_LOCAL_VIVO_PUSH_TOKEN, token);
    }

    private String getLocalVivoToken() {
        return PreferencesUtils.getString(BaseApplication.getContext(), SP_LOCAL_VIVO_PUSH_TOKEN, "");
    }
}
