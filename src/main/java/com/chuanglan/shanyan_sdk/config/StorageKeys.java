/*
 * Defines the names under which values are kept in local storage. Most share the cl_jm_ prefix
 * followed by a lowercase group letter and digit, so storageKeyB4 maps to cl_jm_b4, while
 * fileStorageKey and oaidKey use the same prefix with a word instead. The one exception is
 * securityPhoneKey, the bare string securityphone. Every value in the class is distinct, so no two
 * constants address the same entry. Each field is a static String, and all but storageKeyA1 are
 * final compile-time constants inlined into callers.
 */
package com.chuanglan.shanyan_sdk.config;

import com.alberio.muf.plugin.ModuleAnnotation;

/**
 * 存储键名常量类
 * 定义本地存储的各种键名
 */
@ModuleAnnotation("33a32a89cd253f7ab8eccfa69808aa05-classes")
public class StorageKeys {
    // 文件存储的 key
    public static final String fileStorageKey = "cl_jm_file";

    // 存储键名 A1-A9
    public static String storageKeyA1 = "cl_jm_a1";

    /**
     * Unlike storageKeyA1 above, which is non-final and can be reassigned at runtime, this field
     * and the ones after it are fixed. Changing one means recompiling its users. Any value already
     * written under the old string stays under that string and is not found through the new one.
     */
    public static final String storageKeyA2 = "cl_jm_a2";
    public static final String storageKeyA3 = "cl_jm_a3";
    public static final String storageKeyA4 = "cl_jm_a4";
    public static final String storageKeyA5 = "cl_jm_a5";
    public static final String storageKeyA6 = "cl_jm_a6";
    public static final String storageKeyA7 = "cl_jm_a7";
    public static final String storageKeyA8 = "cl_jm_a8";
    public static final String storageKeyA9 = "cl_jm_a9";

    // 存储键名 B1-B9
    public static final String storageKeyB1 = "cl_jm_b1";
    public static final String storageKeyB2 = "cl_jm_b2";
    public static final String storageKeyB3 = "cl_jm_b3";
    public static final String storageKeyB4 = "cl_jm_b4";
    public static final String storageKeyB5 = "cl_jm_b5";
    public static final String storageKeyB6 = "cl_jm_b6";
    public static final String storageKeyB7 = "cl_jm_b7";
    public static final String storageKeyB8 = "cl_jm_b8";
    public static final String storageKeyB9 = "cl_jm_b9";

    // 存储键名 C1-C9
    public static final String storageKeyC1 = "cl_jm_c1";
    public static final String storageKeyC2 = "cl_jm_c2";
    public static final String storageKeyC3 = "cl_jm_c3";
    public static final String storageKeyC4 = "cl_jm_c4";
    public static final String storageKeyC5 = "cl_jm_c5";
    public static final String storageKeyC6 = "cl_jm_c6";
    public static final String storageKeyC7 = "cl_jm_c7";
    public static final String storageKeyC9 = "cl_jm_c9";

    // 存储键名 D1-D9
    public static final String storageKeyD1 = "cl_jm_d1";
    /**
     * The letter and digit in each field name match the suffix of its value exactly. If a field is
     * renamed, its string should be left as it is, so that the key it reads and writes does not
     * move.
     */
    public static final String storageKeyD2 = "cl_jm_d2";
    public static final String storageKeyD3 = "cl_jm_d3";
    public static final String storageKeyD4 = "cl_jm_d4";
    public static final String storageKeyD5 = "cl_jm_d5";
    public static final String storageKeyD6 = "cl_jm_d6";
    public static final String storageKeyD7 = "cl_jm_d7";
    public static final String storageKeyD8 = "cl_jm_d8";
    public static final String storageKeyD9 = "cl_jm_d9";

    // 存储键名 E1-E9
    public static final String storageKeyE1 = "cl_jm_e1";
    public static final String storageKeyE2 = "cl_jm_e2";
    public static final String storageKeyE3 = "cl_jm_e3";
    public static final String storageKeyE4 = "cl_jm_e4";
    public static final String storageKeyE5 = "cl_jm_e5";
    public static final String storageKeyE6 = "cl_jm_e6";
    public static final String storageKeyE7 = "cl_jm_e7";
    public static final String storageKeyE8 = "cl_jm_e8";
    public static final String storageKeyE9 = "cl_jm_e9";

    // 存储键名 F1-F8
    public static final String storageKeyF1 = "cl_jm_f1";
    public static final String storageKeyF2 = "cl_jm_f2";
    public static final String storageKeyF3 = "cl_jm_f3";
    public static final String storageKeyF4 = "cl_jm_f4";
    public static final String storageKeyF5 = "cl_jm_f5";
    public static final String storageKeyF6 = "cl_jm_f6";
    public static final String storageKeyF7 = "cl_jm_f7";
    public static final String storageKeyF8 = "cl_jm_f8";

    // 安全号码存储 key
    public static final String securityPhoneKey = "securityphone";

    // 设备 OAID 存储 key
    public static final String oaidKey = "cl_jm_oaid";
}
