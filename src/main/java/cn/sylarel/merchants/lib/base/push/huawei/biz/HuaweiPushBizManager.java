/*
 * Registers the app with Huawei HMS push and keeps the server told of the device's push token,
 * through one shared instance. initPushSDK sets up the agent, and getHuaweiPushToken asks for a
 * token only when the EMUI API level property parses to a number above zero. HuaweiPushRevicer
 * passes the delivered token to saveLocalHuaWeiToken and then postHuaWeiPushToken. Two preference
 * keys keep state across runs: the last token, and a flag saying whether the latest upload
 * succeeded. isIgnoreGetuiNotification reads that flag, and postHuaWeiPushTokenInLogin re-sends
 * the stored token.
 */
package cn.sylarel.merchants.lib.base.push.huawei.biz;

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
import cn.sylarel.merchants.lib.base.push.huawei.android.hms.agent.HMSAgent;
import cn.sylarel.merchants.lib.base.push.huawei.android.hms.agent.push.handler.GetTokenHandler;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;

/**
 * 华为推送相关业务逻辑
 */
@ModuleAnnotation("lib.base")
public class HuaweiPushBizManager implements IThirdPushSDK {

    //上次上报华为推送token的标记，true：上报成功过
    private static final String SP_HUAWEI_PUSH_TOKEN_POST_FLAG = "SP_HUAWEI_PUSH_TOKEN_POST_FLAG";
    //本地华为推送token
    private static final String SP_LOCAL_HUAWEI_PUSH_TOKEN = "SP_LOCAL_HUAWEI_PUSH_TOKEN";

    /**
     * Returns the holder's instance, so every caller shares the same manager.
     */
    public static HuaweiPushBizManager getInstance() {
        return HuawePushBizHolder.INSTANCE;
    }

    /**
     * Only initializes the agent; requesting a token is a separate call to getHuaweiPushToken.
     */
    @Override
    public void initPushSDK(Application application) {
        HMSAgent.init(application);
    }

    /**
     * The flag is true only after the latest upload reached onNext, is reset to false on an upload
     * error, and defaults to false if it was never written.
     */
    @Override
    public boolean isIgnoreGetuiNotification() {
        //如果上一次以注册且上报成功，则忽略个推推送消息
        return PreferencesUtils.getBoolean(BaseApplication.getContext(), SP_HUAWEI_PUSH_TOKEN_POST_FLAG, false);
    }

    /**
     * 获取华为推送token
     */
    public void getHuaweiPushToken() {
        //判断手机华为EMUI版本
        try {
            // SystemProperties is not public API, so it is looked up and called by reflection; any
            // failure here lands in the catch below.
            Class systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method getMethod = systemPropertiesClass.getDeclaredMethod("get", new Class<?>[]{String.class});
            // get is static, so the receiver passed to invoke is ignored.
            String emuiVersion = (String) getMethod.invoke(systemPropertiesClass, new Object[]{"ro.build.hw_emui_api_level"});
            // An empty or non-numeric value makes parseInt throw, and the catch absorbs it. A
            // value of "0" also skips the request, because only values above zero pass.
            if(Integer.parseInt(emuiVersion) > 0) {
                // The handler only receives a result code, which is logged; the token value itself
                // is handled in HuaweiPushRevicer.onToken.
                HMSAgent.Push.getToken(new GetTokenHandler() {
                    @Override
                    public void onResult(int resultCode) {
                        Log.e("HMSAgent", "rtnCode：" + resultCode);
                    }
                });
            }
        } catch (Exception e) {
            // Errors are only printed, so on unsupported devices the method quietly does nothing.
            e.printStackTrace();
        }
    }

    /**
     * 上报华为推送token到服务端
     *
     * @param token
     */
    public void postHuaWeiPushToken(String token) {
        ApiService apiService = HttpClientManager.getInstance().getApiService();
        Map<String, Object> postData = new HashMap<>();
        // roleType is read at the moment of posting, so a post made after login carries the
        // current account's role.
        postData.put("roleType", AccountManager.getInstance().getCurrentAccountType().getCode());
        postData.put("token", token);
        postData.put("systemVersion", Build.VERSION.RELEASE);
        postData.put("appVersion", PackageUtils.getVersionName(BaseApplication.getContext()));
        // Runs on IO schedulers, and HttpResultFunc turns the server envelope into a value or an
        // error. If the stream completes without onNext, the flag keeps its previous value.
        apiService.postThirdPushToken(ParamsManager.composeParams("mtop.app.addOrUpdateHuaweiToken", postData))
                .compose(SchedulersCompat.applyIoSchedulers())
                .flatMap(new HttpResultFunc())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed upload clears the flag, so isIgnoreGetuiNotification stops
                        // suppressing those messages.
                        PreferencesUtils.putBoolean(BaseApplication.getContext(), SP_HUAWEI_PUSH_TOKEN_POST_FLAG, false);
                    }

                    @Override
                    public void onNext(Object aVoid) {
                        PreferencesUtils.putBoolean(BaseApplication.getContext(), SP_HUAWEI_PUSH_TOKEN_POST_FLAG, true);
                    }
                });
    }

    /**
     * 登录成功后上报token
     */
    public void postHuaWeiPushTokenInLogin() {
        String pushToken = getLocalHuaWeiToken();
        // An empty string, the default when no token was ever saved, means nothing is posted.
        if(!TextUtils.isEmpty(pushToken)) {
            postHuaWeiPushToken(pushToken);
        }
    }

    /**
     * 保存token到本地
     *
     * @param token
     */
    public void saveLocalHuaWeiToken(String token) {
        // Stored so that postHuaWeiPushTokenInLogin can resend the token later without asking HMS
        // again.
        PreferencesUtils.putString(BaseApplication.getContext(), SP_LOCAL_HUAWEI_PUSH_TOKEN, token);
    }

    /**
     * 取出本地保存的token
     *
     * @return
     */
    private String getLocalHuaWeiToken() {
        return PreferencesUtils.getString(BaseApplication.getContext(), SP_LOCAL_HUAWEI_PUSH_TOKEN, "");
    }

    @ModuleAnnotation("lib.base")
    private static class HuawePushBizHolder {
        /**
         * The nested holder is initialized on the first getInstance call, and JVM class
         * initialization creates exactly one instance.
         */
        private static final HuaweiPushBizManager INSTANCE = new HuaweiPushBizManager();
    }

}
