/*
 * String constants used as keys for values persisted through SharedPreferencesManager, grouped by
 * feature with one shared namespace. Interface fields are implicitly public static final, so each
 * value is a compile-time constant inlined into callers. The string value, not the constant name,
 * is what is stored on disk, so editing a value makes data saved under the old key unreachable,
 * and two constants with the same value would overwrite each other's data.
 */
package cn.sylarel.lib.base.utils;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * * 使用SharedPreferences存储信息时所有键值在此统一管理
 */
@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public interface SharedPreferencesKeys {
    /** 登录相关 */
    String KEY_NOTIFY_STATUS = "NOTIFY_STATUS";
    String KEY_TOKEN = "TOKEN";
    String KEY_USER_INFO = "USER_INFO";
    String KEY_CLIENTID = "CLIENT_ID";
    String KEY_SHOP_ID = "SHOP_ID";
    String KEY_ACCOUNT_TYPE = "ACCOUNT_TYPE"; //商家身份
    /**
     * The stored key "CHANGE_STATUS" does not match the constant name, so searches for the stored
     * key must use the value.
     */
    String KEY_CHANGE_IDENTITY = "CHANGE_STATUS"; //是否切换过买家身份

    /** 店铺，商品相关 */
    String KEY_PAY_RED = "PAY_RED"; //商品产品装修过程中，草稿预览保存数据
    String KEY_SHOP_RED = "SHOP_RED"; //店铺装修过程中，草稿预览保存数据
    String KEY_STORE_TOP_BG_RESOURCE = "KEY_STORE_TOP_BG_RESOURCE";//用户自选的店铺顶部背景
    /**
     * Stored under "USER_BUYINFO" even though the constant is named for buyer info; keep the value
     * unchanged to still read existing entries.
     */
    String KEY_BUYER_INFO = "USER_BUYINFO"; //采购商信息
    String KEY_STORE_GUIDE = "STORE_GUIDE";//虚假店铺识别提示

    /** 语音播报相关 */
    String KEY_SPEECH_GUIDE = "key_speech_guide";//语音播报引导弹窗
    String KEY_SOUND_SETTING = "SOUND_SETTING";//语音播报是否全局播报
    String KEY_PUSH_SETTING = "PUSH_SETTING";//新消息提醒设置 卖家端

    /** 语言相关 */
    String KEY_LANGUAGE_VERSION_TYPE = "LANGUAGE_VERSION_TYPE";// sp中保存版本是简体还是繁体
    String KEY_CURRENCY = "CURRENCY"; //切换过的国际站币种，国内站则为人民币
    String KEY_INTERNATIONAL_CODE = "INTERNATIONAL_CODE"; //切换过的国家代码，与接口请求保持一致

    /** 首页相关 */
    String PERSONALIZED_RECOMMENDATION = "personalized_recommendation"; //首页个性推荐状态值
    String KEY_ACCOUNT_CREATE_TIME = "KEY_ACCOUNT_CREATE_TIME";//国际站判断账号是否是升级过来的
    String KEY_FIRST_CLOSE_MESSAGE_NOTIFICATION = "KEY_FIRST_CLOSE_MESSAGE_NOTIFICATION";// 首次进入首页弹出的消息弹窗

    /** 登录历史 */
    String LOGIN_HISTORY = "LOGIN_HISTORY"; //记录用户登录历史记录，用户用来自动填充用户名

    /** push相关*/
    String KEY_PUSH_TOKEN = "KEY_PUSH_TOKEN";//push的token

    /** 一次性的配置项 */
    String KEY_SPLASH_PURCHASING = "SPLASH_PURCHASING";//启动页是否出现过采购
    String KEY_SPLASH_SUPPLIER = "SPLASH_SUPPLIER";//启动页是否出现过供应商
    /**
     * The stored key contains a dot and differs from the constant name. Renaming it would make a
     * flag saved under the old key read as absent.
     */
    String KEY_INTRO_VERSION = "FLAG_FIRST_3.0"; //闪屏页

    /***创建页**/
    String SP_KEY_STORE_BACKGROUND = "SP_KEY_STORE_BACKGROUND"; //店铺背景图
    String SP_KEY_PRODUCT_PERSONALIZED_RECOMMENDATION = "SP_KEY_PRODUCT_PERSONALIZED_RECOMMENDATION";//商品优化页面个性推荐状态值
    String SP_KEY_PURCHASER_BACKGROUND = "SP_KEY_PURCHASER_BACKGROUND";//采购首页背景图
    String SP_KEY_BUYER_CONFIG_OBJECT = "SP_KEY_BUYER_CONFIG_OBJECT"; //采购首页个性配置信息
    String KEY_AUTO_REPLY = "KEY_AUTO_REPLY";//自动回复
    String KEY_MESSAGE_REPLY_SETTING = "KEY_MESSAGE_REPLY_SETTING";//消息回复展示设置

    /** 崩溃信息相关 */
    String KEY_CRASH_LOG = "CRASH_LOG";
}
