// Stand-in for the China Telecom account SDK (cn.com.chinatelecom.account, not served by any registry).
package cn.com.chinatelecom.account.api;

public class ClientUtils {

    public static String getSdkVersion() {
        return "0-stand-in";
    }
}
