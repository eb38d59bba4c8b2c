/*
 * Static helper around one shared Gson instance for turning objects into JSON strings and back.
 */
package com.netease.nim.uikit.http;

import com.google.gson.Gson;
import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * Json操作工具类
 */
@ModuleAnnotation("92981697b45d668f1e2cfa34e7c45717-classes")
public class GsonUtils {

    /**
     * Gson instances are thread-safe, so one static instance serves all callers.
     */
    private static final Gson GSON = new Gson();

    private GsonUtils() {
    }

    /**
     * 获取Gson对象
     */
    public static Gson getGson() {
        return GSON;
    }

    /**
     * 将对象数据转换成Json字符串
     */
    public static String obj2String(Object o) {
        return GSON.toJson(o);
    }

    /**
     * Json字符串转换成对象
     */
    public static <T> T string2obj(String jsonStr, Class<T> classOfT) {
        return GSON.fromJson(jsonStr, classOfT);
    }
}
