/*
 * Sets up the NetEase IM SDK through one shared instance. init keeps the application context and
 * builds SDKOptions in getOptions, which covers notification config, storage path, thumbnail size,
 * user info provider, notifier text and mixed push settings. It then starts NIMClient with those
 * options and the login info from LoginHelper. The rest of init runs only in the main process: it
 * registers push, message-filter, online-status and lifecycle observers, applies the saved
 * notification toggle, and initialises NimUIKit and SessionHelper. A caller learns that the SDK
 * will not log in again on its own by registering an ObserveOnlineStatusOnclick.
 */
package cn.sylarel.lib.nim;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;

import cn.sylarel.lib.R;
import cn.sylarel.lib.base.manager.FileManager;
import cn.sylarel.lib.base.utils.FileUtils;
import cn.sylarel.lib.nim.preference.UserPreferences;
import cn.sylarel.lib.nim.utils.LoginHelper;
import cn.sylarel.lib.nim.utils.SystemUtil;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.custom.DefalutUserInfoProvider;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderThumbBase;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.lifecycle.SdkLifecycleObserver;
import com.netease.nimlib.sdk.mixpush.MixPushConfig;
import com.netease.nimlib.sdk.mixpush.MixPushService;
import com.netease.nimlib.sdk.mixpush.MixPushServiceObserve;
import com.netease.nimlib.sdk.mixpush.model.MixPushToken;
import com.netease.nimlib.sdk.msg.MessageNotifierCustomization;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.IMMessageFilter;
import com.netease.nimlib.sdk.util.NIMUtil;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;
import java.io.InputStream;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class NimManager {
    /**
     * Created eagerly when the class loads, and the constructor is private, so getInstance always
     * returns this one object.
     */
    private static NimManager INSTANCE = new NimManager();

    /**
     * Read by the online-status observer each time an event arrives, so a listener set after init
     * still takes effect; while it is null, no one is told.
     */
    private ObserveOnlineStatusOnclick Onclick;
    /**
     * Holds the application context. It stays null until init runs, and getOptions and getContext
     * depend on it.
     */
    private Context mContext;

    private NimManager() {

    }

    public static NimManager getInstance() {

        return INSTANCE;
    }

    /**
     * 监听登录状态
     */
    public void setObserveOnlineStatusOnclick(ObserveOnlineStatusOnclick onclick) {
        this.Onclick = onclick;
    }

    public void init(Context context) {
        // The application context is kept rather than the caller's, so a long-lived singleton does
        // not hold on to an Activity passed in.
        mContext = context.getApplicationContext();

        NimCache.setContext(mContext);
        LoginInfo loginInfo = LoginHelper.getLoginInfo(mContext);
        // The options must be complete before NIMClient.init, which takes them together with the
        // login info read just above.
        SDKOptions options = getOptions(mContext);

        /*NIMClient初始化*/
        NIMClient.init(mContext, loginInfo, options);

        // This gate uses NIMUtil's process check, while the block below uses inMainProcess; both
        // must report the main process for the push setup and the UI setup to run.
        if (NIMUtil.isMainProcess(context)) {
            // The trailing true registers the observer; the same call with false would remove it.
            NIMClient.getService(MixPushServiceObserve.class).observeMixPushToken(new Observer<MixPushToken>() {
                @Override
                public void onEvent(MixPushToken mixPushToken) {
                }
            }, true);
            NIMClient.getService(MixPushService.class).enable(true).setCallback(new RequestCallbackWrapper<Void>() {
                @SuppressLint("LongLogTag")
                @Override
                public void onResult(int code, Void result, Throwable exception) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    }).start();
                }
            });
        }

        // Everything in this block registers listeners and UI for the main process only, so other
        // processes of the app skip it.
        if (inMainProcess(context)) {
            /*设置群消息不提醒时为无声*/
            NIMClient.getService(MsgService.class).registerIMMessageFilter(new IMMessageFilter() {
                @Override
                public boolean shouldIgnore(IMMessage message) {
                    // Returns true for team and chat-room messages and false for every other
                    // session type. For example, a P2P message is not ignored, while a team
                    // message is.
                    if (message.getSessionType() == SessionTypeEnum.Team
                            || message.getSessionType() == SessionTypeEnum.ChatRoom) {
                        return true;
                    }
                    return false;
                }
            });
            /*监听在线状态*/
            NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(new Observer<StatusCode>() {
                @Override
                public void onEvent(final StatusCode code) {
                    // Only statuses from which the SDK will not retry login reach the listener;
                    // other status changes are dropped here.
                    if (code.wontAutoLogin()) {
                        if (Onclick != null) {
                            Onclick.onObserveOnlineStatusOnclick();
                        }
                    }
                }
            }, true);
            /*设置通知栏开关*/
            NIMClient.toggleNotification(UserPreferences.getNotificationToggle());
            NIMClient.getService(SdkLifecycleObserver.class).observeMainProcessInitCompleteResult(new Observer<Boolean>() {
                @SuppressLint("LongLogTag")
                @Override
                public void onEvent(Boolean aBoolean) {
                    if (aBoolean != null) {
                        if (aBoolean) {
                        } else {
                        }
                    }
                }
            }, true); // 监听主进程初始化完成

            /*初始化UI组件*/
            NimUIKit.init(mContext);

            /*初始化会话管理*/
            SessionHelper.init();
        }
    }


    /*初始SDK*/
    private SDKOptions getOptions(Context context) {
        SDKOptions options = new SDKOptions();

        /*状态栏通知配置*/
        initStatusBarNotificationConfig(options);

        /*根路径地址*/
        options.sdkStorageRootPath = Environment.getExternalStorageDirectory() + "/Android/data/" + context.getPackageName() + "/sylarel/nim";

        /*数据库密码*/
        options.databaseEncryptKey = "YOUR_DATABASE_ENCRYPT_KEY";

        /*预加载附件*/
        options.preloadAttach = true;

        /*设置缩略图的大小*/
        options.thumbnailSize = MsgViewHolderThumbBase.getImageMaxEdge();

        /*资料接口*/
        options.userInfoProvider = new DefalutUserInfoProvider(mContext);

        /*消息自定义提醒*/
        options.messageNotifierCustomization = new MessageNotifierCustomization() {
            @Override
            public String makeNotifyContent(String nick, IMMessage message) {
                return null; // 采用SDK默认文案
            }

            @Override
            public String makeTicker(String nick, IMMessage message) {
                return null; // 采用SDK默认文案
            }

            // Returns null as well, like the two methods above.
            @Override
            public String makeRevokeMsgTip(String revokeAccount, IMMessage message) {
                return null;

            }

            @Override
            public String makeCategory(IMMessage message) {
                return null;
            }
        };
        // Turns on read receipts for sessions.
        options.sessionReadAck = true;
        // Holds the per-vendor certificate names, app ids and keys that the mixed push service
        // uses on each device brand.
        MixPushConfig config = new MixPushConfig();
        config.hwCertificateName = "YOUR_HUAWEI_CERTIFICATE_NAME";
        config.hwAppId = "YOUR_HUAWEI_APP_ID";
        config.xmAppId = "YOUR_XIAOMI_APP_ID";
        config.xmAppKey = "YOUR_XIAOMI_APP_KEY";
        config.xmCertificateName = "YOUR_XIAOMI_CERTIFICATE_NAME";
        config.vivoCertificateName = "YOUR_VIVO_CERTIFICATE_NAME";
        config.oppoAppId = "YOUR_OPPO_APP_ID";
        config.oppoAppKey = "YOUR_OPPO_APP_KEY";
        config.oppoAppSercet = "YOUR_OPPO_APP_SECRET";
        config.oppoCertificateName = "YOUR_OPPO_CERTIFICATE_NAME";
        config.mzAppId = "YOUR_MEIZU_APP_ID";
        config.mzAppKey = "YOUR_MEIZU_APP_KEY";
        config.mzCertificateName = "YOUR_MEIZU_CERTIFICATE_NAME";
        config.honorCertificateName = "YOUR_HONOR_CERTIFICATE_NAME";
        /*配置第三方推送*/
        config.autoSelectPushType = true;
        options.mixPushConfig = config;
        return options;
    }

    /*初始化状态栏*/
    private void initStatusBarNotificationConfig(SDKOptions options) {
        /*消息提醒配置*/
        StatusBarNotificationConfig config = loadStatusBarNotificationConfig();
        // The config is stored in preferences before it goes into the options, so preference reads
        // after init return the same object the SDK uses.
        UserPreferences.setStatusConfig(config);
        options.statusBarNotificationConfig = config;
    }

    /*加载状态栏*/
    private StatusBarNotificationConfig loadStatusBarNotificationConfig() {
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        try {
            // The entrance activity is looked up by class name. If that class is not on the
            // classpath, the exception is swallowed and the entrance is left unset.
            config.notificationEntrance = (Class<? extends Activity>) Class.forName("cn.sylarel.merchants.LaunchActivity");
        } catch (Exception e) {
        }
        config.notificationSmallIconId = R.mipmap.ic_launcher;

        // The sound URI names the package cn.sylarel.merchants, not this library's, so it only
        // resolves while the host app keeps that package id and a raw nim_message resource.
        config.notificationSound = "android.resource://cn.sylarel.merchants/raw/nim_message";
        // The LED blinks green for 1000 ms on and 1500 ms off, a 2.5 s cycle.
        config.ledARGB = Color.GREEN;
        config.ledOnMs = 1000;
        config.ledOffMs = 1500;

        // Caches the config in NimCache as well as returning it.
        NimCache.setNotificationConfig(config);

        return config;
    }

    /*获取传入音频路径*/
    private Uri makeSoundUri(int resId, String path) {
        // Copies a raw resource into the cache directory under sound/. For example, path "a.mp3"
        // becomes <cacheDir>/sound/a.mp3.
        InputStream ins = mContext.getResources().openRawResource(resId);

        String softDir = FileManager.getInstance().getCacheDir() + "/sound/";
        String dstPath = softDir + path;
        File dstFile = new File(dstPath);

        // A file that already exists and is not empty is reused, so the copy is made only once.
        if (dstFile.exists() && dstFile.length() > 0) {
            return Uri.fromFile(new File(dstPath));
        }

        boolean result = FileUtils.writeFileFromIS(dstFile, ins, false);
        if (result) {
            return Uri.fromFile(dstFile);
        }
        // Returns null when the write fails.
        return null;
    }

    /*是否在主进程*/
    private boolean inMainProcess(Context context) {
        String packageName = context.getPackageName();
        String processName = SystemUtil.getProcessName(context);
        // The main process name equals the package name; another process such as "a.b:remote" does
        // not match "a.b", so this returns false there.
        return packageName.equals(processName);
    }

    public Context getContext() {
        // Returns null if init has not run yet.
        return mContext;
    }

    /**
     * 网络监听回调
     */
    @ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
    public interface ObserveOnlineStatusOnclick {
        /**
         * 网络监听结果
         */
        void onObserveOnlineStatusOnclick();
    }
}
