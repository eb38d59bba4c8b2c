/*
 * Decides which server environment the app targets, and stores that choice in the default
 * SharedPreferences. The stored RELEASE_TYPE takes effect only while the boolean DEBUG_MODE
 * preference is true. PropertiesManager reads getReleaseType to pick its config file. The single
 * instance is created on the first getInstance call through a holder class.
 */
package cn.sylarel.merchants.appstub;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 默认使用release
 */
public class ServerConfigManager {

    private static final String KEY_RELEASE_TYPE = "RELEASE_TYPE";

    public static final String DEBUG_SERVER_URL = "http://api.internal-dev.example/";
    public static final String RELEASE_SERVER_URL = "https://api.prod.example/";
    public static final String TEST_SERVER_URL = "http://api.internal-test.example/";

    /**
     * Retention注解标记的注解，表示需要在什么级别保存注解信息，用于描述注解的生命周期
     * （即：被描述的注解在什么范围内有效)，取值（RetentionPolicy）由以下几种：
     * ①SOURCE： 在源文件中有效（即源文件保留）被编译器抛弃
     * ②CLASS：   在class文件中有效（即class保留）被jvm抛弃
     * ③RUNTIME： 在运行时有效（即运行时保留）一直不会被抛弃
     * ④注解默认使用的是 CLASS 保留策略。
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ReleaseType {
    }

    /**
     * These values are what gets stored under RELEASE_TYPE, and PropertiesManager compares against
     * them.
     */
    public static final String DEBUG = "debug";
    public static final String RELEASE = "release";
    public static final String TEST = "test";

    public static ServerConfigManager getInstance() {
        return ServerConfigManagerHolder.instance;
    }

    /**
     * 获取服务器接口类型，未开启调试模式时为正式服
     *
     * @param context
     */
    public String getReleaseType(Context context) {
        // With DEBUG_MODE unset it reads as false, so this returns "release" even if "test" was
        // stored.
        if (!PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("DEBUG_MODE", false)) {
            return RELEASE;
        }
        // With DEBUG_MODE true and nothing stored yet, this returns "debug".
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(KEY_RELEASE_TYPE, DEBUG);
    }


    /**
     * 切换服务器接口类型
     *
     * @param context
     * @param releaseType
     */
    public void changeReleaseType(Context context,
                                  @ReleaseType String releaseType) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(KEY_RELEASE_TYPE, releaseType);
        // commit writes synchronously. It does not touch DEBUG_MODE, and it does not clear the
        // PropertiesManager cache.
        editor.commit();
    }

    private static class ServerConfigManagerHolder {
        /**
         * The JVM initializes this class once, on first access, so creation is lazy and happens
         * only once.
         */
        private static final ServerConfigManager instance = new ServerConfigManager();
    }
}
