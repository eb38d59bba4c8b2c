/*
 * Registers with OPPO push when the device supports it and reports the resulting registration id
 * to the server as the push target. initPushSDK checks support, creates a notification channel on
 * Android O and later, and registers with a callback. On success the callback saves the id to
 * preferences and posts it. postOppoPushTokenInLogin later re-posts the saved id. Unlike the
 * Huawei manager, upload results are not recorded, and isIgnoreGetuiNotification always returns
 * false.
 */
package cn.sylarel.merchants.lib.base.push.oppo;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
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

import com.coloros.mcssdk.PushManager;
import com.coloros.mcssdk.callback.PushCallback;
import com.coloros.mcssdk.mode.SubscribeResult;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Subscriber;

/**
 * oppo推送业务类
 */
@ModuleAnnotation("lib.base")
public class OppoPushBizManager implements IThirdPushSDK {

    //本地oppo token
    private static final String SP_LOCAL_OPPO_PUSH_TOKEN = "SP_LOCAL_OPPO_PUSH_TOKEN";
    /**
     * Fixed id for the single channel created in initPushSDK; it identifies that channel to the
     * system.
     */
    private static final String CHANNEL_ID = "oppo-yicaibao-push-default";
    private static final String CHANNEL_NAME = "默认通道";

    public static OppoPushBizManager getInstance() {
        return OppoPushBizHolder.INSTANCE;
    }


    @Override
    public void initPushSDK(Application application) {
        // On unsupported devices the method returns here, so no channel is created, no
        // registration happens and no id is ever saved.
        boolean pushSupport = PushManager.isSupportPush(application);
        Log.d("OppoPushBizManager", "isSupport: " + pushSupport);
        if (!pushSupport) {
            return;
        }

        // Notification channels exist only from API 26 (O), which is what
        // createNotificationChannel requires.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            createNotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
        }
        // Registration is asynchronous, and its result arrives in onRegister below. Of the other
        // callbacks, only onRegister has a body.
        PushManager.getInstance().register(application, "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET", new PushCallback() {
            /**
             * 注册回调
             *
             * @param responseCode 0代表注册成功
             * @param registerID   注册成功后的token
             */
            @Override
            public void onRegister(int responseCode, String registerID) {
                // Code 0 means success. The id is saved first, so a later login can resend it even
                // if this post fails.
                if (responseCode == 0) {
                    Log.d("OppoPushBizManager", "registerId:" + registerID);
                    saveLocalOppoToken(registerID);
                    postOppoPushToken(registerID);
                } else {
                    // On failure the second argument is logged as a message, and nothing is saved
                    // or posted.
                    Log.d("OppoPushBizManager", "code=" + responseCode + ",msg=" + registerID);
                }

            }

            /**
             * 反注册回调
             */
            @Override
            public void onUnRegister(int responseCode) {

            }

            /**
             * 设置标签的异步回调
             */
            @Override
            public void onSetTags(int responseCode, List<SubscribeResult> appTags) {

            }

            /**
             * 删除标签的异步回调
             */
            @Override
            public void onUnsetTags(int responseCode, List<SubscribeResult> appTags) {

            }

            /**
             * 设置别名的异步回调
             */
            @Override
            public void onSetAliases(int responseCode, List<SubscribeResult> appAlias) {

            }

            /**
             * 删除别名的异步回调
             */
            @Override
            public void onUnsetAliases(int responseCode, List<SubscribeResult> appAlias) {

            }

            /**
             * 设置账号的异步回调
             */
            @Override
            public void onSetUserAccounts(int responseCode, List<SubscribeResult> appUserAccounts) {
            }

            /**
             * 删除账号的异步回调
             */
            @Override
            public void onUnsetUserAccounts(int responseCode, List<SubscribeResult> appUserAccounts) {
            }

            /**
             * 获取标签的异步回调
             */
            @Override
            public void onGetTags(int responseCode, List<SubscribeResult> appTags) {
            }

            /**
             * 获取别名的异步回调
             */
            @Override
            public void onGetAliases(int responseCode, List<SubscribeResult> appAlias) {

            }

            /**
             * 获取账号的异步回调
             */
            @Override
            public void onGetUserAccounts(int responseCode, List<SubscribeResult> appUserAccounts) {

            }

            /**
             * 设置推送时间
             */
            @Override
            public void onSetPushTime(int responseCode, String pushTime) {

            }

            // Status callbacks are required by the interface but carry no handling here.
            @Override
            public void onGetPushStatus(final int status, int netState) {
            }

            @Override
            public void onGetNotificationStatus(final int status, int netState) {
            }
        });
    }

    /**
     * Re-posts the saved id so that the current account's roleType reaches the server; if the
     * saved value is empty, nothing is sent.
     */
    public void postOppoPushTokenInLogin() {
        String pushToken = getLocalOppoToken();
        if(!TextUtils.isEmpty(pushToken)) {
            postOppoPushToken(pushToken);
        }
    }

    private void saveLocalOppoToken(String token) {
        PreferencesUtils.putString(BaseApplication.getContext(), SP_LOCAL_OPPO_PUSH_TOKEN, token);
    }

    private void postOppoPushToken(String token) {
        ApiService apiService = HttpClientManager.getInstance().getApiService();
        Map<String, Object> postData = new HashMap<>();
        postData.put("roleType", AccountManager.getInstance().getCurrentAccountType().getCode());
        // The token is sent under "targetValue" to a different server method than the Huawei one.
        postData.put("targetValue", token);
        postData.put("systemVersion", Build.VERSION.RELEASE);
        postData.put("appVersion", PackageUtils.getVersionName(BaseApplication.getContext()));
        // Same IO scheduling and result unwrapping as the Huawei upload.
        apiService.postThirdPushToken(ParamsManager.composeParams("mtop.app.addOrUpdateOppoTargetValue", postData))
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc())
                .subscribe(new Subscriber<Object>() {
                    // Completion, success and error are all ignored, so no flag like the Huawei
                    // one is kept.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Object o) {
                    }
                });
    }

    private String getLocalOppoToken() {
        return PreferencesUtils.getString(BaseApplication.getContext(), SP_LOCAL_OPPO_PUSH_TOKEN, "");
    }

    /**
     * Always false, so this manager never asks for those notifications to be suppressed.
     */
    @Override
    public boolean isIgnoreGetuiNotification() {
        return false;
    }

    @ModuleAnnotation("lib.base")
    private static class OppoPushBizHolder {
        /**
         * Holder idiom: created on the first getInstance call, and only once.
         */
        private static final OppoPushBizManager INSTANCE = new OppoPushBizManager();
    }

    /**
     * Only called behind the API level check in initPushSDK.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void createNotificationChannel(String channelId, String channelName, int importance) {
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        // Uses the application context rather than the passed Application; both refer to the same
        // app.
        NotificationManager notificationManager = (NotificationManager) BaseApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.createNotificationChannel(channel);
    }
}
