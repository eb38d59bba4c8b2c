/*
 * Static AES helpers over byte arrays with a string key. The CBC pair uses the key's ASCII bytes
 * as both key and IV, the ECB pair uses no IV, and both decrypt methods decode the plaintext as
 * UTF-8. AES needs a 16, 24 or 32 byte key, and the CBC pair needs exactly 16 bytes because the
 * same bytes serve as the 16-byte IV. A ciphertext decrypts only with the mode and key that
 * produced it.
 */
package com.torvalia.adsdk.lib.utils;

import com.alberio.muf.plugin.ModuleAnnotation;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

@ModuleAnnotation("ptgcore")
public class AESUtils {

    private AESUtils() {
    }

    public static byte[] encrypt(byte[] clear, String key) throws Exception {
        byte[] raw = key.getBytes("ASCII");
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");

        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        IvParameterSpec params = new IvParameterSpec(raw);

        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, params);
        byte[] encrypted = cipher.doFinal(clear);
        new String(encrypted, "UTF-8");
        return ((encrypted));
    }


    public static String decrypt(byte[] encrypted, String key) throws Exception {
        byte[] raw = key.getBytes("ASCII");
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");

        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        IvParameterSpec params = new IvParameterSpec(raw);

        cipher.init(Cipher.DECRYPT_MODE, skeySpec, params);
        // doFinal strips the PKCS5 padding and throws when the padding check fails, for example on
        // data from another key or mode.
        byte[] original = cipher.doFinal(encrypted);
        String result = new String(original, "UTF-8");
        return ((result));
    }

    public static byte[] encryptByECB(byte[] clear, String key) throws Exception {
        byte[] raw = key.getBytes("ASCII");
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");

        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        // PKCS5 always adds padding, so 20 bytes of input encrypt to 32 bytes and exactly 16 bytes
        // of input also encrypt to 32.
        byte[] encrypted = cipher.doFinal(clear);
        return ((encrypted));
    }

    public static String decryptByECB(byte[] encrypted, String key) throws Exception {
        byte[] raw = key.getBytes("ASCII");
        SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");

        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);
        byte[] original = cipher.doFinal(encrypted);
        String result = new String(original, "UTF-8");
        return ((result));
    }
}
