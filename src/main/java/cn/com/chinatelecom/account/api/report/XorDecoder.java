/*
 * Turns a byte array into a string after XOR-ing each byte with a static key; any failure,
 * including null input, yields an empty string.
 */
package cn.com.chinatelecom.account.api.report;

import com.alberio.muf.plugin.ModuleAnnotation;

@ModuleAnnotation("33a32a89cd253f7ab8eccfa69808aa05-classes")
public class XorDecoder {
    private static final String TAG = "l";
    /**
     * Because XOR is associative, applying the key bytes in turn equals XOR-ing each data byte
     * once with the XOR of all the key bytes.
     */
    private static byte[] xorKey = new byte[]{0, 0, 0, 0, 0, 0, 0, 0};

    public XorDecoder() {
    }

    public static String decode(byte[] data) {
        try {
            int dataLen = data.length;
            byte[] buffer = new byte[dataLen];

            // each byte is XORed with every byte of the key in turn
            for(int i = 0; i < dataLen; ++i) {
                buffer[i] = data[i];
                byte[] key = xorKey;
                int keyLen = key.length;

                for(int j = 0; j < keyLen; ++j) {
                    buffer[i] = (byte)(key[j] ^ buffer[i]);
                }
            }

            // The bytes become text in the platform default charset.
            return new String(buffer);
        } catch (Throwable e) {
            e.printStackTrace();
            return "";
        }
    }
}
