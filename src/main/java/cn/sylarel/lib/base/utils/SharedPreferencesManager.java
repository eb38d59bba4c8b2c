/*
 * Static facade over one MMKV default instance that every put and get in the program goes through.
 * init must run before any other method, since kv stays null until then and every accessor would
 * throw NullPointerException. Each put encodes a typed value, and each get decodes it with either
 * a caller default or a fixed one.
 */
package cn.sylarel.lib.base.utils;

import android.content.Context;

import com.tencent.mmkv.MMKV;
import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("3c00626ea68c63944eb4b6ad34b968b8-classes")
public class SharedPreferencesManager {

    /**
     * Shared by all methods and assigned only in init. A second init call replaces it with the
     * instance defaultMMKV returns.
     */
    private static MMKV kv;

    /**
     * 初始化 MMKV，使用其他方法前需先调用
     *
     * @param context 上下文
     */
    public static void init(Context context) {
        MMKV.initialize(context);
        // MMKV.initialize on the line above has to run first, before defaultMMKV can open the
        // store.
        kv = MMKV.defaultMMKV();
    }

    public static void putBoolean(String key, boolean value) {
        kv.encode(key, value);
    }

    public static Boolean getBoolean(String key) {
        // Returns a boxed Boolean, which is false when the key is absent.
        return kv.decodeBool(key, false);
    }

    public static Boolean getBoolean(String key, boolean defValue) {
        return kv.decodeBool(key, defValue);
    }

    public static void putInteger(String key, int value) {
        kv.encode(key, value);
    }

    public static int getInteger(String key) {
        // A missing key yields 1, not 0. For example, getInteger("X") on a fresh store returns 1.
        return kv.decodeInt(key, 1);
    }

    public static int getInteger(String key, int defValue) {
        return kv.decodeInt(key, defValue);
    }

    public static void putString(String key, String value) {
        kv.encode(key, value);
    }

    public static String getString(String key) {
        // An absent key gives "", so StringUtils.isEmpty covers both a missing and a stored empty
        // value.
        return kv.decodeString(key, "");
    }

    public static String getString(String key, String defValue) {
        return kv.decodeString(key, defValue);
    }

    public static void putLong(String key, long value) {
        kv.encode(key, value);
    }

    public static long getLong(String key) {
        // Like getInteger, a missing key yields 1L.
        return kv.decodeLong(key, 1);
    }

    public static long getLong(String key, long defValue) {
        return kv.decodeLong(key, defValue);
    }
}
