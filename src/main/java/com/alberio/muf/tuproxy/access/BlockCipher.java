/*
 * Encrypts and decrypts strings with a keyed block cipher over 32-bit words. The text bytes are
 * packed little-endian into an int array with the byte length appended, mixed over several rounds
 * with a four-word key, then unpacked. Base64 without line wraps is used at the string boundary.
 * Decryption runs the rounds in reverse and uses the stored length to trim the padding.
 */
package com.alberio.muf.tuproxy.access;

import com.alberio.muf.plugin.ModuleAnnotation;

import java.io.UnsupportedEncodingException;

@ModuleAnnotation("f8f3206b5def563c0478c243b365fb0d-classes")
public final class BlockCipher {

    private static final String CHARSET = "utf-8";

    private BlockCipher() {
    }

    public static String encryptBase64(String str, String key) {
        if (null == str || null == key) {
            // A null input or key yields null, and any failure during encoding or encryption is
            // caught and also yields null.
            return null;
        }
        try {
            String result = android.util.Base64.encodeToString(
                    encryptBytes(str.getBytes(CHARSET), key.getBytes(CHARSET)),
                    android.util.Base64.NO_WRAP);
            return result;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Failures are not caught here, so malformed Base64, or a stored length larger than the data,
     * reaches the caller as an exception.
     */
    public static String decryptBase64(String str, String key)
            throws UnsupportedEncodingException {
        if (null == str || null == key) {
            return null;
        }
        byte[] bt = android.util.Base64.decode(str, android.util.Base64.NO_WRAP);
        String result = new String(decryptBytes(bt, key.getBytes(CHARSET)), CHARSET);
        return result;
    }

    public static String decryptToString(byte[] data, String key) throws UnsupportedEncodingException {
        if (null == data || null == key) {
            return null;
        }
        String result = new String(decryptBytes(data, key.getBytes(CHARSET)), CHARSET);
        return result;
    }

    private static byte[] encryptBytes(byte[] data, byte[] key) {
        if (data.length == 0) {
            // Empty data is returned unchanged, so an empty string encrypts to an empty Base64
            // string.
            return data;
        }
        return toByteArray(encryptBlocks(toIntArray(data, true), toIntArray(
                key, false)), false);
    }

    private static byte[] decryptBytes(byte[] data, byte[] key) {
        if (data.length == 0) {
            return data;
        }
        return toByteArray(decryptBlocks(toIntArray(data, false), toIntArray(
                key, false)), true);
    }

    private static int[] encryptBlocks(int[] v, int[] k) {
        final int n = v.length - 1;
        if (n < 1) {
            return v;
        }
        // Shorter keys are zero-padded to four words; longer keys are kept, but only indices 0 to
        // 3 are ever read.
        if (k.length < 4) {
            int[] key = new int[4];
            System.arraycopy(k, 0, key, 0, k.length);
            k = key;
        }
        int z = v[n];
        int y = v[0];
        final int delta = 0x9E3779B9;
        int sum = 0;
        // The round count falls as the array grows: 3 words (n = 2) give 6 + 52/3 = 23 rounds, and
        // 53 or more words give the minimum of 6.
        int q = 6 + 52 / (n + 1);
        while (q-- > 0) {
            sum += delta;
            int e = sum >>> 2 & 3;
            int p;
            for (p = 0; p < n; p++) {
                y = v[p + 1];
                z = v[p] += ((z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4))
                        ^ ((sum ^ y) + (k[p & 3 ^ e] ^ z));
            }
            y = v[0];
            z = v[n] += ((z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4))
                    ^ ((sum ^ y) + (k[p & 3 ^ e] ^ z));
        }
        return v;
    }

    public static int[] decryptBlocks(int[] v, int[] k) {
        final int n = v.length - 1;
        if (n < 1) {
            return v;
        }
        if (k.length < 4) {
            int[] key = new int[4];
            System.arraycopy(k, 0, key, 0, k.length);
            k = key;
        }
        final int delta = 0x9E3779B9;
        int q = 6 + 52 / (n + 1);
        // The sum starts at rounds times delta, with int wraparound, and loses one delta per
        // round, so it reaches exactly zero after the same number of rounds that encryption used.
        int sum = q * delta;
        int z = v[n];
        int y = v[0];

        while (sum != 0) {
            int e = sum >>> 2 & 3;
            int p;
            for (p = n; p > 0; p--) {
                z = v[p - 1];
                y = v[p] -= ((z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4))
                        ^ ((sum ^ y) + (k[p & 3 ^ e] ^ z));
            }
            z = v[n];
            y = v[0] -= ((z >>> 5 ^ y << 2) + (y >>> 3 ^ z << 4))
                    ^ ((sum ^ y) + (k[p & 3 ^ e] ^ z));
            sum -= delta;
        }
        return v;
    }


    private static int[] toIntArray(byte[] data, boolean includeLength) {
        // The word count is the byte length divided by four, rounded up: 5 bytes give 2 words,
        // plus a third word holding 5 when includeLength is set.
        int n = (((data.length & 3) == 0) ? (data.length >>> 2)
                : ((data.length >>> 2) + 1));
        int[] result;
        if (includeLength) {
            result = new int[n + 1];
            result[n] = data.length;
        } else {
            result = new int[n];
        }
        n = data.length;
        for (int i = 0; i < n; ++i) {
            // Byte i goes into word i/4 at bit offset 8*(i%4), so the first byte is the lowest
            // byte of word 0.
            result[i >>> 2] |= (0x000000FF & data[i]) << ((i & 3) << 3);
        }
        return result;
    }


    private static byte[] toByteArray(int[] data, boolean includeLength) {
        int n = data.length << 2;
        if (includeLength) {
            int m = data[data.length - 1];
            // If the stored length is larger than the bytes available, the method returns null.
            if (m > n) {
                return null;
            } else {
                n = m;
            }
        }
        byte[] result = new byte[n];
        for (int i = 0; i < n; ++i) {
            result[i] = (byte) ((data[i >>> 2] >>> ((i & 3) << 3)) & 0xFF);
        }
        return result;
    }

}
