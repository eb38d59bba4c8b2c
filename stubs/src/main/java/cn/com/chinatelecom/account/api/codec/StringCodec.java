// Stand-in for the China Telecom account SDK (cn.com.chinatelecom.account, not served by any registry):
// the text form of the carrier's encrypted answers; with no carrier service here there is none
// to read (null).
package cn.com.chinatelecom.account.api.codec;

public class StringCodec {

    public static byte[] decode(String text) {
        return null;
    }
}
