/*
 * Abstracts a third-party push SDK, started with the Application instance and answering one
 * boolean query about ignoring notifications.
 */
package cn.sylarel.merchants.lib.base.push;

import android.app.Application;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("lib.base")
public interface IThirdPushSDK {
    /**
     * 初始化PushSDK
     * @param application 第三方SDK初始化所需的Application实例
     */
    void initPushSDK(Application application);

    boolean isIgnoreGetuiNotification();
}
