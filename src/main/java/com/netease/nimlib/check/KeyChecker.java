/*
 * Reports whether a key string equals one of two fixed constants.
 */
package com.netease.nimlib.check;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("4241fc5538dbc06b79b86abc1bdfcde5-classes")
public class KeyChecker {

    private static final String ALLOW_KEY_1 = "c3edf5f1f69d9bf76a4373508915a257";
    private static final String ALLOW_KEY_2 = "236e7ec1d4b721c997c1a5f549ebbce8";

    public static boolean isWhitelistedKey(String key) {
        // Calling equals on the constants rather than on key means a null key returns false.
        return ALLOW_KEY_1.equals(key) || ALLOW_KEY_2.equals(key);
    }
}
