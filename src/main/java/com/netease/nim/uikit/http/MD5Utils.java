/*
 * Hashes a string's UTF-8 bytes with MD5 and returns 32 lowercase hex digits, using one
 * MessageDigest created once in the static block.
 */
package com.netease.nim.uikit.http;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5加密工具
 *
 */
@ModuleAnnotation("92981697b45d668f1e2cfa34e7c45717-classes")
public class MD5Utils {

    /**
     * This single instance is shared by all callers, which is why md5 is synchronized.
     */
    private static MessageDigest digest = null;

    static {
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {

        }
    }

    public static synchronized String md5(String str){
        try {
            byte[] bytes = digest.digest(str.getBytes("UTF-8"));
            //通常我们会把md5用16进制字符串表示
            StringBuilder hex = new StringBuilder(bytes.length * 2); //这是一个速度优化，一个byte至少占用两个字符的空间
            for (byte aData : bytes) {
                String key = Integer.toHexString(0xFF & aData);
                // toHexString gives one digit for bytes below 0x10, for example 0x0a gives "a", so
                // a '0' is prepended to keep two digits per byte.
                if (key.length() == 1) hex.append('0');
                hex.append(key);
            }
            return hex.toString();
        } catch (UnsupportedEncodingException e) {

        }
        // Reached only when UTF-8 encoding is unsupported.
        return null;
    }
}
