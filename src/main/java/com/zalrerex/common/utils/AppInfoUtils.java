package com.zalrerex.common.utils;

import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Device facts the SDK sends with its requests.
 */
public class AppInfoUtils {

    /** MAC address of the first interface that has one, as "aa:bb:..", or "" when none is readable. */
    public static String getMacAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = ni.getHardwareAddress();
                if (mac == null || mac.length == 0) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) sb.append(':');
                    sb.append(String.format("%02x", b));
                }
                return sb.toString();
            }
        } catch (Exception ignored) {
        }
        return "";
    }
}
