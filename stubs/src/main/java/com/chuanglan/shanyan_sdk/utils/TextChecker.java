// Stand-in for the ShanYan one-click login SDK (com.chuanglan.shanyan_sdk, not served by any registry).
package com.chuanglan.shanyan_sdk.utils;

public class TextChecker {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
