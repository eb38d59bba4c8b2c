/*
 * A lazily created singleton that wraps the push SDK's PushManager. Each method passes its context
 * straight to the matching SDK call and returns the SDK's result unchanged. GETUI_TAG is the
 * logger tag shared with GetuiIntentService.
 */
package com.sylarel.common.push.getui;

import android.content.Context;

import com.igexin.sdk.PushManager;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 个推推送管理类
 */
@ModuleAnnotation("4b799d4f277a11c22dc9fe96393043ed-classes")
public class GetuiPushManager {
    public static final String GETUI_TAG = "Getui_Log";

    public static GetuiPushManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * The JVM loads the holder class on the first getInstance call and initializes it once, so the
     * singleton is created lazily and thread-safely without locking.
     */
    @ModuleAnnotation("4b799d4f277a11c22dc9fe96393043ed-classes")
    private static final class InstanceHolder {
        static final GetuiPushManager instance = new GetuiPushManager();
    }

    private GetuiPushManager() {
    }

    /**
     * 预初始化个推sdk
     */
    public boolean preInit(Context context) {
        return PushManager.getInstance().preInit(context);
    }

    /**
     * 初始化个推sdk
     */
    public void initCID(Context context) {
        PushManager.getInstance().initialize(context);
    }

    /**
     * 开启关闭个推推送
     *
     * @param open true 开启 false 关闭
     */
    public void togglePush(Context mContext, boolean open) {
        // true calls the SDK's turnOnPush and false calls turnOffPush; nothing is stored here.
        if (open) {
            PushManager.getInstance().turnOnPush(mContext);
        } else {
            PushManager.getInstance().turnOffPush(mContext);
        }
    }

    /**
     * 获取cid
     */
    public String getCacheCID(Context context) {
        // The value comes from the SDK on each call, not from the copy that GetuiIntentService
        // saves into AccountManager.
        return PushManager.getInstance().getClientid(context);
    }

    /**
     * 通知是否可用
     *
     * @param context context
     */
    public boolean areNotificationsEnable(final Context context) {
        return PushManager.getInstance().areNotificationsEnabled(context);
    }

    /**
     * 打开通知权限设置界面
     *
     * @param context context
     */
    public void openNotification(Context context) {
        PushManager.getInstance().openNotification(context);
    }

}
