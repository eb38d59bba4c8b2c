/*
 * Collects the key strings used to store cached values such as the first-launch flag, IMEI, store
 * auth, VIP status, push and notify settings and personalized recommendation.
 */
package cn.sylarel.lib.base.model;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 保存缓存数据keys
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class SharedPreferencesManagerKey {
    //首次启动标记
    public static String FRIST_APP = "frist_app";

    /**IMEI号**/
    public static String IMEI = "imei";

    public static String STORE_AUTH = "store_auth";

    public static String IS_VIP = "is_vip";

    /**是否接收消息推送**/
    public static String MESSAGE_PUSH = "message_push";

    /**是否接收消息通知**/
    public static String NIM_NOTIFY = "nim_notify";

    /** 是否打开个性化推荐*/
    public static String PERSONALIZED_RECOMMENDATION = "personalized_recommendation";

}
