/*
 * Decrypts a Base64 string with DES in CBC mode with PKCS5 padding, using the key's UTF-8 bytes
 * and a fixed IV, and returns the UTF-8 plaintext. Any decoding or cipher failure returns the
 * input unchanged, so a caller cannot tell a failed decryption from a value that was never
 * encrypted.
 */
package com.netease.yunxin.artemis.util;

import android.os.Build;

import com.alberio.muf.plugin.ModuleAnnotation;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * Des解密工具，使用utf-8编码
 */
@ModuleAnnotation("12c1171ceb5e73232160066a38ce3b33-classes")
public final class DesCipherUtil {

    /**
     * A key shorter than 8 characters throws, because DESKeySpec needs 8 key bytes. A null key
     * throws NullPointerException. A null or empty value returns null.
     */
    public static String decrypt(String key, String value) {
        if(key.length() < 8) {
            throw new RuntimeException("加密失败，key不能小于8位");
        }
        if((value == null) || (value.isEmpty())) {
            return null;
        }
        try {
            // 创建一个DESKeySpec对象,使用的是一个DES密钥的原始指定格式
            DESKeySpec desKeySpec = new DESKeySpec(key.getBytes("utf-8"));
            // 创建一个密匙工厂,然后用它把DESKeySpec对象转换成SecretKey对象
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey secretKey = keyFactory.generateSecret(desKeySpec);
            // 创建 Cipher 对象，使用解密模式
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            IvParameterSpec iv = new IvParameterSpec("12345678".getBytes("utf-8"));
            cipher.init(Cipher.DECRYPT_MODE, secretKey, iv);
            byte[] byteMi;
            // From API 26 the JDK Base64 decoder is used; older devices fall back to Base64Util.
            if (Build.VERSION.SDK_INT >= 26) {
                byte[] valueBytes = value.getBytes("utf-8");
                byteMi = java.util.Base64.getDecoder().decode(valueBytes);
            } else {
                // fallback to old solution
                byteMi = Base64Util.decode(value);
            }

            byte[] encryptResult = cipher.doFinal(byteMi);

            return new String(encryptResult, "utf-8");
        }
        catch (Throwable throwable) {
            return value;
        }
    }

}
