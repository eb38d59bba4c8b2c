/*
 * Sets up the NIM chat SDK for the whole app through an eagerly created singleton. init stores the
 * application context and initializes the SDK with the saved login info and the options built by
 * getOptions. Then, only in the process whose name equals the package name, it registers a filter
 * that drops team and chat-room messages, an online-status observer, the notification toggle, the
 * UI kit and the session helper. getOptions reads mContext, so the context must be set before
 * options are built. The status-bar notification config is built once and shared with NimCache,
 * UserPreferences and the SDK options.
 */
package cn.sylarel.merchants.app.main.nim;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;

import cn.sylarel.android.im.NimCache;
import cn.sylarel.android.im.preference.UserPreferences;
import cn.sylarel.android.im.utils.LoginHelper;
import cn.sylarel.android.im.utils.SystemUtil;
import cn.sylarel.android.utils.FileUtils;
import cn.sylarel.merchants.app.main.R;
import cn.sylarel.merchants.lib.base.manager.FileManager;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.custom.DefalutUserInfoProvider;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderThumbBase;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.mixpush.MixPushConfig;
import com.netease.nimlib.sdk.msg.MessageNotifierCustomization;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.IMMessageFilter;
import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.File;
import java.io.InputStream;

@ModuleAnnotation("app.main")
public class NimManager {
    /**
     * Created at class load, so getInstance never returns null, but the fields stay null until
     * init and the setter run.
     */
    private static NimManager INSTANCE = new NimManager();
    //监听登录状态处理回调接口
    @ModuleAnnotation("app.main")
    public interface ObserveOnlineStatusOnclick {
        void onObserveOnlineStatusOnclick();
    }
    /**
     * Read at event time, so it may be set before or after init; while it is null, status events
     * are ignored.
     */
    private ObserveOnlineStatusOnclick Onclick;

    private Context mContext;

    private NimManager() {
    }

    public static NimManager getInstance() {
        return INSTANCE;
    }
    //设置监听登录状态处理回调接口
    public void setObserveOnlineStatusOnclick(ObserveOnlineStatusOnclick onclick) {
        this.Onclick = onclick;
    }
    public void init(Context context) {
        // Keeping only the application context avoids tying an Activity to the life of the
        // singleton.
        mContext = context.getApplicationContext();
        NimCache.setContext(mContext);
        // This call runs in every process that calls init; the block below is limited to the main
        // process.
        NIMClient.init(mContext, LoginHelper.getLoginInfo(mContext), getOptions());
        if (inMainProcess(context)) {
            //注册消息过滤器，忽略群聊、聊天室的消息
            NIMClient.getService(MsgService.class).registerIMMessageFilter(new IMMessageFilter() {
                @Override
                public boolean shouldIgnore(IMMessage imMessage) {
                    // Returning true drops the message, so team and chat-room traffic never
                    // reaches the app.
                    return imMessage.getSessionType() == SessionTypeEnum.Team || imMessage.getSessionType() == SessionTypeEnum.ChatRoom;
                }
            });
            //监听登录状态
            NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(new Observer<StatusCode>() {
                @Override
                public void onEvent(StatusCode code) {
                    // The callback fires only for status codes after which the SDK will not log in
                    // again by itself, and only if a callback is set. The true argument below
                    // registers the observer rather than removing it.
                    if (code.wontAutoLogin() && Onclick != null) {
                        Onclick.onObserveOnlineStatusOnclick();
                    }
                }
            }, true);
            //监听是否开启推送
            NIMClient.toggleNotification(UserPreferences.getNotificationToggle());

            //初始化UIKit
            NimUIKit.init(mContext);
            SessionHelper.init();
        }
    }

    private SDKOptions getOptions() {
        SDKOptions options = new SDKOptions();
        initStatusBarNotificationConfig(options);

        // 配置保存图片，文件，log等数据的目录
        options.sdkStorageRootPath = Environment.getExternalStorageDirectory() + "/sylarel/nim";
        //数据库加密key
        options.databaseEncryptKey = "YOUR_DATABASE_ENCRYPT_KEY";
        //预加载附件
        options.preloadAttach = true;

        //缩略图大小
        options.thumbnailSize = MsgViewHolderThumbBase.getImageMaxEdge();
        // Depends on mContext, which init assigns before calling getOptions.
        options.userInfoProvider = new DefalutUserInfoProvider(mContext);
        options.messageNotifierCustomization = new MessageNotifierCustomization() {
            @Override
            public String makeNotifyContent(String nick, IMMessage message) {
                return null;
            }

            @Override
            public String makeRevokeMsgTip(String s, IMMessage message) {
                return null;
            }

            @Override
            public String makeTicker(String title, IMMessage message) {
                return null;
            }
        };
        //开启消息已读回执
        options.sessionReadAck = true;

        MixPushConfig config = new MixPushConfig();
        config.hwCertificateName = "YOUR_HW_CERTIFICATE_NAME"; // 请替换为开发者在网易云信管理后台上传华为推送证书时填写的推送证书名称。
        config.hwAppId = "YOUR_HW_APP_ID"; // 替换为在华为开发者平台为新应用申请的应用 ID
        options.mixPushConfig = config;

        return options;
    }

    private void initStatusBarNotificationConfig(SDKOptions options) {
        // load 用户的 StatusBarNotificationConfig 设置项
        StatusBarNotificationConfig config = loadStatusBarNotificationConfig();
        UserPreferences.setStatusConfig(config);
        // 配置 NIMSDK 的行为
        options.statusBarNotificationConfig = config;
    }

    // 配置通知栏提醒
    private StatusBarNotificationConfig loadStatusBarNotificationConfig() {
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        try {
            // Loads the launch activity by class name. Any exception is swallowed, which leaves
            // notificationEntrance unset while the rest of the config still applies.
            Class className = Class.forName("cn.sylarel.merchants.LaunchActivity");
            config.notificationEntrance = className; // 点击通知需要跳转到的界面
        }catch (Exception e){

        }
        config.notificationSmallIconId = R.mipmap.ic_launcher;

        // 呼吸灯配置
        config.ledARGB = Color.GREEN;
        config.ledOnMs = 1000;
        config.ledOffMs = 1500;

        // An android.resource URI pointing at the raw resource nim_message inside the app package.
        config.notificationSound = "android.resource://cn.sylarel.merchants/raw/nim_message";

        NimCache.setNotificationConfig(config);

        return config;
    }

    // 将raw资源中的声音文件复制到缓存目录并返回其Uri
    private Uri makeSoundUri(int rawId, String fileName) {
        InputStream inputStream = mContext.getResources().openRawResource(rawId);
        String loc = FileManager.getInstance().getCacheDir() + "/sound/" + fileName;
        File file = new File(loc);
        if (!file.exists() || file.length() <= 0) {
            boolean isSuccess = FileUtils.writeFileFromIS(file, inputStream, false);
            if (isSuccess) {
                return Uri.fromFile(file);
            } else {
                return null;
            }
        } else {
            return Uri.fromFile(new File(FileManager.getInstance().getCacheDir() + "/sound/" + fileName));
        }
    }

    private boolean inMainProcess(Context context) {
        // The default Android process is named after the package, so this returns false in any
        // other process of the app.
        String packageName = context.getPackageName();
        String processName = SystemUtil.getProcessName(context);
        return packageName.equals(processName);
    }

    public Context getContext() {
        return mContext;
    }
}
