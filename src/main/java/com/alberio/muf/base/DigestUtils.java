/*
 * Turns byte arrays, strings and the app's first signing certificate into lowercase hex MD5
 * strings, and byte arrays into a hex CRC32. getSignatureMd5 and getMd5 both go through getMd5Hex,
 * which digests with md5Digest and formats with toHex. getMd5 and getMd5Hex return null for null
 * input or when encoding or digesting fails, while getSignatureMd5 returns an empty string when
 * the package or a signature is missing.
 */
package com.alberio.muf.base;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Log;

import com.alberio.muf.plugin.ModuleAnnotation;
import com.alberio.muf.utils.Utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.CRC32;

@ModuleAnnotation("f8f3206b5def563c0478c243b365fb0d-classes")
final class DigestUtils {

    public static String getSignatureMd5(Context context) {
        PackageManager pm = context.getPackageManager();
        String packageName = Utils.getPackageName(context);
        String md5 = "";
        try {
            PackageInfo packageInfo = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);

            // get app signature
            if (packageInfo != null) {
                Signature[] signatures = packageInfo.signatures;
                if (signatures.length > 0) {
                    // Only the first signature is hashed, so an array with 2 certificates yields
                    // the MD5 of entry 0.
                    md5 = getMd5Hex(signatures[0].toByteArray());
                }
            }

        } catch (PackageManager.NameNotFoundException nameNotFoundException) {
            Log.e("MUF", "signed md5" + nameNotFoundException);
        }
        return md5;
    }

    public static String getMd5(String source) {
        String md5String = source;
        if (source != null) {
            try {
                md5String = getMd5Hex(source.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
                md5String = null;
            }
        }
        return md5String;
    }

    public static String getMd5Hex(byte[] source) {
        if (source == null) {
            return null;
        }
        byte[] md5 = md5Digest(source);
        if (md5 == null) {
            return null;
        }
        return toHex(md5);
    }

    private static byte[] md5Digest(byte[] source) {
        byte[] md5 = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(source);
            md5 = md.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return md5;
    }

    public static String toHex(byte[] bytes) {
        char[] HEX_LOWER_CHARS = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        // Each byte becomes two characters, so the 16 bytes of an MD5 give a 32-character string.
        char[] result = new char[bytes.length << 1];
        for (int i = 0, j = 0; i < bytes.length; i++) {
            byte b = bytes[i];
            // The unsigned shift plus mask picks the high nibble even for negative bytes, so 0xAF
            // (-81) gives 'a' and then 'f'.
            result[j++] = HEX_LOWER_CHARS[(b >>> 4) & 0x0f];
            result[j++] = HEX_LOWER_CHARS[b & 0x0f];
        }
        return new String(result);
    }

    public static String crc32Hex(byte[] source) {
        // 计算CRC32
        CRC32 crc32 = new CRC32();
        crc32.update(source);
        long crc32Value = crc32.getValue();
        // Long.toHexString adds no zero padding, so a checksum of 0x0000ABCD comes out as "abcd"
        // and the length ranges from 1 to 8 characters.
        return Long.toHexString(crc32Value);
    }
}
